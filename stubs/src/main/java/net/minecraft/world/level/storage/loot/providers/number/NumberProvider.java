// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.providers.number.NumberProvider, with only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.world.level.storage.loot.LootContext;

/** A number a loot roll works out; only constants are written, as plain numbers. */
public interface NumberProvider {
    Codec<NumberProvider> CODEC = Codec.FLOAT.flatComapMap(ConstantValue::exactly,
            n -> n instanceof ConstantValue c ? DataResult.success(c.value()) : DataResult.error(() -> "Not a constant: " + n));

    float getFloat(LootContext ctx);

    default int getInt(LootContext ctx) { return Math.round(getFloat(ctx)); }
}

// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.providers.number.ConstantValue, with only what the mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) { return new ConstantValue(value); }

    @Override
    public float getFloat(LootContext ctx) { return value; }
}

// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.LootItemFunction, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** Changes a stack a loot roll made; written as a map with its type under "function". */
public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    Codec<LootItemFunction> ROOT_CODEC = Codec.lazyInitialized(() -> LootItemFunctions.CODEC);

    MapCodec<? extends LootItemFunction> codec();

    interface Builder {
        LootItemFunction build();
    }
}

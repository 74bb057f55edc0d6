// Stand-in for Minecraft: net.minecraft.world.item.trading.ItemCost, with only what the mod calls.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** What a trade asks for: an item and a count. */
public record ItemCost(Holder<Item> item, int count, ItemStack itemStack) {
    public ItemCost(Holder<Item> item, int count) { this(item, count, new ItemStack(item.value(), count)); }

    public ItemCost(ItemLike item, int count) { this(BuiltInRegistries.ITEM.wrapAsHolder(item.asItem()), count); }

    public ItemCost(ItemLike item) { this(item, 1); }

    public boolean test(ItemStack stack) { return stack.is(item.value()); }
}

// Stand-in for the Create mod: com.simibubi.create.content.logistics.box.PackageItem, with only what the mod calls.
package com.simibubi.create.content.logistics.box;

import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Create's package: an item holding other items (ids and counts) and an address, in its custom data. */
public class PackageItem extends Item {
    public PackageItem(Item.Properties properties) {
        super(properties);
    }

    public static boolean isPackage(ItemStack stack) {
        return stack.getItem() instanceof PackageItem;
    }

    private static CompoundTag tag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag();
    }

    public static String getAddress(ItemStack stack) {
        return tag(stack).getString("Address");
    }

    public static void addAddress(ItemStack stack, String address) {
        CompoundTag tag = tag(stack);
        tag.putString("Address", address);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** A package of the first registered package item holding the contents; with none registered, an empty stack. */
    public static ItemStack containing(List<ItemStack> contents) {
        Item box = BuiltInRegistries.ITEM.stream().filter(i -> i instanceof PackageItem).findFirst().orElse(null);
        if (box == null) return ItemStack.EMPTY;
        ListTag items = new ListTag();
        for (ItemStack s : contents) {
            CompoundTag t = new CompoundTag();
            t.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(s.getItem())));
            t.putInt("count", s.getCount());
            items.add(t);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        ItemStack stack = new ItemStack(box);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}

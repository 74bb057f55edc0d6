// Stand-in for Minecraft: net.minecraft.world.item.component.BundleContents, with only what the mod calls.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public record BundleContents(List<ItemStack> items) {
    public static final BundleContents EMPTY = new BundleContents(List.of());
    public static final Codec<BundleContents> CODEC = ItemStack.CODEC.listOf().xmap(BundleContents::new, BundleContents::items);

    public boolean isEmpty() { return items.isEmpty(); }
    public int size() { return items.size(); }
}

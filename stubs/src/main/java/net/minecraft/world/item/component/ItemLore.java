// Stand-in for Minecraft: net.minecraft.world.item.component.ItemLore, with only what the mod calls.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public record ItemLore(List<Component> lines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    /**
     * Unlike Minecraft, which caps lore at 256 lines when decoding, this codec takes any number of
     * lines.
     */
    public static final Codec<ItemLore> CODEC = ComponentSerialization.CODEC.listOf().xmap(ItemLore::new, ItemLore::lines);

    public ItemLore withLineAdded(Component line) {
        List<Component> l = new java.util.ArrayList<>(lines);
        l.add(line);
        return new ItemLore(List.copyOf(l));
    }
}

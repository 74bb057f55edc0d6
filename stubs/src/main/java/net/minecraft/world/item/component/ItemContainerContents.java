// Stand-in for Minecraft: net.minecraft.world.item.component.ItemContainerContents, with only what the mod calls.
package net.minecraft.world.item.component;

public class ItemContainerContents {
}

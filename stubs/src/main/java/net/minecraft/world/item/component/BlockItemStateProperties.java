// Stand-in for Minecraft: net.minecraft.world.item.component.BlockItemStateProperties, with only what the mod calls.
package net.minecraft.world.item.component;

public class BlockItemStateProperties {
}

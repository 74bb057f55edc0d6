// Stand-in for Minecraft: net.minecraft.world.item.component.CustomData, with only what the mod calls.
package net.minecraft.world.item.component;

public class CustomData {
}

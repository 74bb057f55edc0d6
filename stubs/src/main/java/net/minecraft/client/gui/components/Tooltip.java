// Stand-in for Minecraft: net.minecraft.client.gui.components.Tooltip, with only what the mod calls.
package net.minecraft.client.gui.components;

public class Tooltip {
}

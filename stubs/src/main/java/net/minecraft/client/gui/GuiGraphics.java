// Stand-in for Minecraft: net.minecraft.client.gui.GuiGraphics, with only what the mod calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}

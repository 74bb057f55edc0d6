// Stand-in for Minecraft: net.minecraft.client.gui.screens.Overlay, with only what the mod calls.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}

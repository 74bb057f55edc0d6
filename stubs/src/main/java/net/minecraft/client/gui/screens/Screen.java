// Stand-in for Minecraft: net.minecraft.client.gui.screens.Screen, with only what the mod calls.
package net.minecraft.client.gui.screens;

public class Screen {
}

// Stand-in for Minecraft: net.minecraft.client.gui.components.Button, with only what the mod calls.
package net.minecraft.client.gui.components;

public class Button {
}

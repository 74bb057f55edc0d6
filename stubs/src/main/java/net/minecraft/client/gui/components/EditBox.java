// Stand-in for Minecraft: net.minecraft.client.gui.components.EditBox, with only what the mod calls.
package net.minecraft.client.gui.components;

public class EditBox {
}

// Stand-in for Minecraft: net.minecraft.client.renderer.block.model.BlockModel, with only what the mod calls.
package net.minecraft.client.renderer.block.model;

public class BlockModel {
    /** Which way a model is lit when drawn as an item in a screen. */
    public enum GuiLight {
        FRONT, SIDE
    }
}

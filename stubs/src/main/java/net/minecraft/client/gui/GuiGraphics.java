// Stand-in for Minecraft: net.minecraft.client.gui.GuiGraphics, with only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** The drawing surface of a screen; drawing is not done here, text calls still give their end x and keep the text drawn. */
public class GuiGraphics {
    private final List<String> text = new ArrayList<>();

    /** The text handed to this surface to draw, in order. */
    public List<String> text() { return text; }

    public int drawString(Font font, String text, int x, int y, int colour, boolean shadow) {
        this.text.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return drawString(font, text.getString(), x, y, colour, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int colour) {
        this.text.add(text);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth,
                     int vHeight, int textureWidth, int textureHeight) {
    }

    public void fill(int x0, int y0, int x1, int y1, int colour) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        this.text.add(text.getString());
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        this.text.add(stack.getHoverName().getString());
    }
}

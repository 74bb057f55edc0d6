// Stand-in for Minecraft: net.minecraft.client.gui.Font, with only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/** Text measuring with a fixed advance per character: there are no glyph sizes here. */
public class Font {
    public static final int ADVANCE = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * ADVANCE;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / ADVANCE)));
    }

    /** The text broken into lines no wider than the width, at spaces where it can. */
    public List<Component> split(Component text, int maxWidth) {
        List<Component> lines = new ArrayList<>();
        String rest = text.getString();
        int max = Math.max(1, maxWidth / ADVANCE);
        while (rest.length() > max) {
            int cut = rest.lastIndexOf(' ', max);
            if (cut <= 0) cut = max;
            lines.add(Component.literal(rest.substring(0, cut)));
            rest = rest.substring(cut).stripLeading();
        }
        lines.add(Component.literal(rest));
        return lines;
    }
}

// Stand-in for Minecraft: net.minecraft.ChatFormatting, with only what the mod calls.
package net.minecraft;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;
import org.jetbrains.annotations.Nullable;

/** Text colours and styles, each with its one-letter code. */
public enum ChatFormatting implements StringRepresentable {
    BLACK('0', 0x000000), DARK_BLUE('1', 0x0000AA), DARK_GREEN('2', 0x00AA00), DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), BLUE('9', 0x5555FF), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null), BOLD('l', null), STRIKETHROUGH('m', null), UNDERLINE('n', null), ITALIC('o', null),
    RESET('r', null);

    public static final char PREFIX_CODE = '\u00a7';
    private final char code;
    @Nullable private final Integer color;

    ChatFormatting(char code, @Nullable Integer color) { this.code = code; this.color = color; }

    public char getChar() { return code; }
    @Nullable public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }
    public boolean isFormat() { return color == null && this != RESET; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    @Override public String toString() { return "" + PREFIX_CODE + code; }

    @Nullable public static ChatFormatting getByName(@Nullable String name) {
        // Needs the exact lowercase name, such as "dark_red", unlike Minecraft, which also ignores
        // case and non-letters.
        for (ChatFormatting f : values()) if (f.getName().equals(name)) return f;
        return null;
    }
    @Nullable public static ChatFormatting getByCode(char c) {
        for (ChatFormatting f : values()) if (f.code == Character.toLowerCase(c)) return f;
        return null;
    }
    @Nullable public static String stripFormatting(@Nullable String s) {
        // Upper-case codes stay in the text here, unlike Minecraft, which strips them too.
        return s == null ? null : s.replaceAll(PREFIX_CODE + "[0-9a-fk-or]", "");
    }
}

// Stand-in for the FTB Library mod API: dev.ftb.mods.ftblibrary.icon.Color4I, with only what the mod calls.
package dev.ftb.mods.ftblibrary.icon;

/** A colour as 0xRRGGBB. */
public record Color4I(int rgb) {
    public static final Color4I WHITE = new Color4I(0xFFFFFF);
}

// Stand-in for the FTB Library mod API: dev.ftb.mods.ftblibrary.icon.Color4I, with only what the mod calls.
package dev.ftb.mods.ftblibrary.icon;

public class Color4I {
}

// Stand-in for Minecraft: net.minecraft.client.Options, with only what the mod calls.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public boolean pauseOnLostFocus = true;
}

// Stand-in for Minecraft: net.minecraft.client.Screenshot, with only what the mod calls.
package net.minecraft.client;

public class Screenshot {
}

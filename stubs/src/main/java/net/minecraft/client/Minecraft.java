// Stand-in for Minecraft: net.minecraft.client.Minecraft, with only what the mod calls.
package net.minecraft.client;

public class Minecraft {
}

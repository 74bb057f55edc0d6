// Stand-in for Minecraft: net.minecraft.server.packs.PackType, with only what the mod calls.
package net.minecraft.server.packs;

public class PackType {
}

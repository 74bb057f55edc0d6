// Stand-in for Minecraft: net.minecraft.server.packs.repository.PackSource, with only what the mod calls.
package net.minecraft.server.packs.repository;

public class PackSource {
}

// Stand-in for Minecraft: net.minecraft.server.packs.repository.Pack, with only what the mod calls.
package net.minecraft.server.packs.repository;

public class Pack {
    public static class Position {
    }
}

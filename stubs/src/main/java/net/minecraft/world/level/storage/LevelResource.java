// Stand-in for Minecraft: net.minecraft.world.level.storage.LevelResource, with only what the mod calls.
package net.minecraft.world.level.storage;

/** A path within a world's folder. */
public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
    public static final LevelResource DATA = new LevelResource("data");
}

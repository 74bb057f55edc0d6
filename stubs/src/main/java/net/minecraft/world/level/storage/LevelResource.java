// Stand-in for Minecraft: net.minecraft.world.level.storage.LevelResource, with only what the mod calls.
package net.minecraft.world.level.storage;

public class LevelResource {
}

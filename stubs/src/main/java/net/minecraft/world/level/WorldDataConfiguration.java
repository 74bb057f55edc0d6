// Stand-in for Minecraft: net.minecraft.world.level.WorldDataConfiguration, with only what the mod calls.
package net.minecraft.world.level;

public class WorldDataConfiguration {
}

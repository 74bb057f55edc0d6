// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.PathNavigation, with only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}

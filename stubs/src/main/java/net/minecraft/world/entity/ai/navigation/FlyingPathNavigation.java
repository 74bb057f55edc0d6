// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.FlyingPathNavigation, with only what the mod calls.
package net.minecraft.world.entity.ai.navigation;

public class FlyingPathNavigation {
}

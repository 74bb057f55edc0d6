// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageSource, with only what the mod calls.
package net.minecraft.world.damagesource;

public class DamageSource {
}

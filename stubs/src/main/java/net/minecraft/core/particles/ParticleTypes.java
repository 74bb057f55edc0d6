// Stand-in for Minecraft: net.minecraft.core.particles.ParticleTypes, with only what the mod calls.
package net.minecraft.core.particles;

public class ParticleTypes {
}

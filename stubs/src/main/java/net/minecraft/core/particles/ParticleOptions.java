// Stand-in for Minecraft: net.minecraft.core.particles.ParticleOptions, with only what the mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}

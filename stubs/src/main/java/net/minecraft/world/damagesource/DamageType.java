// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageType, with only what the mod calls.
package net.minecraft.world.damagesource;

/** A kind of damage (data-driven): its message id and the exhaustion it causes. */
public record DamageType(String msgId, float exhaustion) {
    public DamageType(String msgId) { this(msgId, 0.1F); }
}

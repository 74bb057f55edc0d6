// Stand-in for Minecraft: net.minecraft.sounds.SoundEvents, with only what the mod calls.
package net.minecraft.sounds;

public class SoundEvents {
}

// Stand-in for Minecraft: net.minecraft.sounds.SoundEvent, with only what the mod calls.
package net.minecraft.sounds;

public class SoundEvent {
}

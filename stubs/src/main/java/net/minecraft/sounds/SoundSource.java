// Stand-in for Minecraft: net.minecraft.sounds.SoundSource, with only what the mod calls.
package net.minecraft.sounds;

public class SoundSource {
}

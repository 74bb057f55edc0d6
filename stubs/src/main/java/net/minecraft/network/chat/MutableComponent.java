// Stand-in for Minecraft: net.minecraft.network.chat.MutableComponent, with only what the mod calls.
package net.minecraft.network.chat;

public class MutableComponent {
}

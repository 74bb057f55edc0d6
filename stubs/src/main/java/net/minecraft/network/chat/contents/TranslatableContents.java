// Stand-in for Minecraft: net.minecraft.network.chat.contents.TranslatableContents, with only what the mod calls.
package net.minecraft.network.chat.contents;

public class TranslatableContents {
}

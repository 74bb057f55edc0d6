// Stand-in for Minecraft: net.minecraft.network.chat.ComponentContents, with only what the mod calls.
package net.minecraft.network.chat;

/** What a component says by itself (without style and siblings). */
public interface ComponentContents {
    ComponentContents EMPTY = new net.minecraft.network.chat.contents.PlainTextContents.LiteralContents("");

    String text();
}

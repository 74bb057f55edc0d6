// Stand-in for Minecraft: net.minecraft.network.chat.Component, with only what the mod calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import org.jetbrains.annotations.Nullable;

/** A piece of chat text: contents, a style, and the components appended to it. */
public interface Component extends com.mojang.brigadier.Message {
    ComponentContents getContents();
    Style getStyle();
    List<Component> getSiblings();

    /** The plain text, translated with the current Language. */
    @Override default String getString() {
        StringBuilder b = new StringBuilder(getContents().text());
        for (Component c : getSiblings()) b.append(c.getString());
        return b.toString();
    }

    default MutableComponent plainCopy() { return new MutableComponent(getContents()); }

    default MutableComponent copy() {
        MutableComponent c = new MutableComponent(getContents()).setStyle(getStyle());
        getSiblings().forEach(c::append);
        return c;
    }

    static MutableComponent empty() { return literal(""); }
    static MutableComponent literal(String text) { return new MutableComponent(PlainTextContents.create(text)); }
    static Component nullToEmpty(@Nullable String text) { return text == null ? empty() : literal(text); }
    static MutableComponent translatable(String key) { return new MutableComponent(new TranslatableContents(key, null, new Object[0])); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, null, args)); }
    static MutableComponent translatableWithFallback(String key, @Nullable String fallback, Object... args) {
        return new MutableComponent(new TranslatableContents(key, fallback, args));
    }
}

// Stand-in for Minecraft: net.minecraft.server.packs.repository.Pack, with only what the mod calls.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

/** A resource or data pack as listed in the pack screen. */
public class Pack {
    public enum Position { TOP, BOTTOM }

    private final String id;
    private final Component title;
    private final Component description;
    private final PackSource source;
    private final boolean required;
    private final Position position;

    public Pack(String id, Component title, Component description, PackSource source, boolean required, Position position) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.source = source;
        this.required = required;
        this.position = position;
    }

    public String getId() { return id; }
    public Component getTitle() { return title; }
    /** Its pack.mcmeta's description. */
    public Component getDescription() { return description; }
    public PackSource getPackSource() { return source; }
    public boolean isRequired() { return required; }
    public Position getDefaultPosition() { return position; }
}

// Stand-in for NeoForge: net.neoforged.neoforge.common.data.SoundDefinition, with only what the mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** One entry of sounds.json: a subtitle and the sound files picked from at random. */
public final class SoundDefinition {
    private final List<Sound> sounds = new ArrayList<>();
    private String subtitle;

    public static SoundDefinition definition() {
        return new SoundDefinition();
    }

    public SoundDefinition subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SoundDefinition with(Sound... sounds) {
        this.sounds.addAll(List.of(sounds));
        return this;
    }

    java.util.stream.Stream<ResourceLocation> files() {
        return sounds.stream().map(s -> s.name);
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonArray list = new JsonArray();
        sounds.forEach(s -> list.add(s.name.toString()));
        json.add("sounds", list);
        if (subtitle != null) json.addProperty("subtitle", subtitle);
        return json;
    }

    /** A sound file, by its id under sounds/. */
    public static final class Sound {
        final ResourceLocation name;

        private Sound(ResourceLocation name) {
            this.name = name;
        }

        public static Sound sound(ResourceLocation name) {
            return new Sound(name);
        }
    }
}

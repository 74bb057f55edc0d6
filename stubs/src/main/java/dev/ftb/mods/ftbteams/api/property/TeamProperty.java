// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.property.TeamProperty, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.property;

import net.minecraft.resources.ResourceLocation;

/** A named setting a team has, with the value it starts with. */
public class TeamProperty<T> {
    private final ResourceLocation id;
    private final T defaultValue;

    public TeamProperty(ResourceLocation id, T defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public ResourceLocation getId() {
        return id;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}

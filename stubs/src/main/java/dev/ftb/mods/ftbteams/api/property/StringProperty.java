// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.property.StringProperty, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.property;

import net.minecraft.resources.ResourceLocation;

public class StringProperty extends TeamProperty<String> {
    public StringProperty(ResourceLocation id, String defaultValue) {
        super(id, defaultValue);
    }
}

// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.property.TeamProperties, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.property;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import net.minecraft.resources.ResourceLocation;

public final class TeamProperties {
    private TeamProperties() {}

    public static final TeamProperty<Color4I> COLOR =
            new TeamProperty<>(ResourceLocation.fromNamespaceAndPath("ftbteams", "color"), Color4I.WHITE);
}

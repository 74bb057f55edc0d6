// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.property.TeamProperty;
import java.util.function.Consumer;

/** Asks listeners for the team properties they add. */
public class TeamCollectPropertiesEvent {
    private final Consumer<TeamProperty<?>> collector;

    public TeamCollectPropertiesEvent(Consumer<TeamProperty<?>> collector) {
        this.collector = collector;
    }

    public void add(TeamProperty<?> property) {
        collector.accept(property);
    }
}

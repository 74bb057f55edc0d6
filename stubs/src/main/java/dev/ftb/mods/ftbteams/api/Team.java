// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.Team, with only what the mod calls.
package dev.ftb.mods.ftbteams.api;

import dev.ftb.mods.ftbteams.api.property.TeamProperty;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A team: its id, name, whether it is a party of players, and its property values. */
public class Team {
    private final UUID id;
    private final String name;
    private final boolean party;
    private final Map<TeamProperty<?>, Object> properties = new HashMap<>();
    private boolean dirty;

    public Team(UUID id, String name, boolean party) {
        this.id = id;
        this.name = name;
        this.party = party;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPartyTeam() {
        return party;
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(TeamProperty<T> property) {
        return (T) properties.getOrDefault(property, property.getDefaultValue());
    }

    public <T> void setProperty(TeamProperty<T> property, T value) {
        properties.put(property, value);
    }

    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }
}

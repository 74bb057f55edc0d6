package de.pelderix.medici.compat.ftbteams;

import de.pelderix.medici.Medici;

import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;
import dev.ftb.mods.ftbteams.api.property.StringProperty;
import dev.ftb.mods.ftbteams.api.property.TeamProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

/** FTB Teams' party teams as houses. Api calls are guarded by the manager being loaded. */
public final class FtbTeamsCompat {
    private FtbTeamsCompat() {}

    /** The player's party as a house ("team:&lt;uuid&gt;"), if they have one. */
    public static Optional<String> house(UUID player) {
        // Until the team manager is loaded, every player counts as having no house.
        if (!FTBTeamsAPI.api().isManagerLoaded()) {
            return Optional.empty();
        }
        // Only party teams count as houses; any other team the player is on gives empty.
        return FTBTeamsAPI.api().getManager().getTeamForPlayerID(player)
                .filter(Team::isPartyTeam)
                .map(t -> "team:" + t.getId());
    }

    /** A "team:...#&lt;8 chars&gt;" house becomes "team:&lt;uuid&gt;" of the party team whose id starts
     *  with that prefix; anything else is returned unchanged. */
    public static String canonical(String house) {
        int hash = house.lastIndexOf('#');
        // Example: "team:name#1a2b3c4d" has '#' nine chars from the end, so "1a2b3c4d" is matched
        // against party team ids. A suffix of another length is left unchanged.
        if (!house.startsWith("team:") || hash < 0 || house.length() - hash != 9
                || !FTBTeamsAPI.api().isManagerLoaded()) {
            return house;
        }
        String prefix = house.substring(hash + 1);
        // The first matching party team in iteration order wins.
        for (Team t : FTBTeamsAPI.api().getManager().getTeams()) {
            if (t.isPartyTeam() && t.getId().toString().startsWith(prefix)) {
                return "team:" + t.getId();
            }
        }
        return house;
    }

    /** The team's crest, stored as a team property. */
    public static final StringProperty CREST =
            new StringProperty(Medici.id("crest"), "");

    public static void init() {
        // add our property whenever FTB Teams collects the team properties
        TeamEvent.COLLECT_PROPERTIES.register(e -> e.add(CREST));
    }

    private static Optional<Team> team(String house) {
        if (!house.startsWith("team:") || !FTBTeamsAPI.api().isManagerLoaded()) {
            return Optional.empty();
        }
        TeamManager manager = FTBTeamsAPI.api().getManager();
        try {
            // substring(5) strips "team:"; a UUID is looked up by id, and any other text falls
            // back to a lookup by team name.
            return manager.getTeamByID(java.util.UUID.fromString(house.substring(5)))
                    .filter(Team::isPartyTeam);
        } catch (IllegalArgumentException legacy) {
            return manager.getTeamByName(house.substring(5)).filter(Team::isPartyTeam);
        }
    }

    public static Optional<String> crest(String house) {
        // CREST defaults to the empty string, so an unset crest reads as empty.
        return team(house).map(t -> t.getProperty(CREST)).filter(s -> !s.isEmpty());
    }

    public static boolean setCrest(String house, String crest) {
        Optional<Team> t = team(house);
        if (t.isEmpty()) {
            return false;
        }
        // markDirty so the changed property is saved with the team.
        t.get().setProperty(CREST, crest);
        t.get().markDirty();
        return true;
    }

    /** The team's colour as rgb. */
    public static Optional<Integer> colour(String house) {
        return team(house).map(t -> t.getProperty(TeamProperties.COLOR).rgb());
    }

    /** Ids of all properties collected for teams by the registered listeners. */
    public static List<String> collectedPropertyIds() {
        // Fires the collect event with a collector that only records ids, to list what the
        // listeners add.
        java.util.ArrayList<String> found = new java.util.ArrayList<>();
        TeamEvent.COLLECT_PROPERTIES.invoker().accept(
                new TeamCollectPropertiesEvent(p -> found.add(p.getId().toString())));
        return found;
    }
}

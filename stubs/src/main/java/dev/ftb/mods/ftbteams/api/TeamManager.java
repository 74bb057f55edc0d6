// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.TeamManager, with only what the mod calls.
package dev.ftb.mods.ftbteams.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/** The teams by id, and which team each player is in. */
public class TeamManager {
    private final Map<UUID, Team> teams = new LinkedHashMap<>();
    private final Map<UUID, UUID> playerTeams = new HashMap<>();

    public void addTeam(Team team) {
        teams.put(team.getId(), team);
    }

    public void join(UUID player, Team team) {
        addTeam(team);
        playerTeams.put(player, team.getId());
    }

    public Collection<Team> getTeams() {
        return teams.values();
    }

    public Optional<Team> getTeamByID(UUID id) {
        return Optional.ofNullable(teams.get(id));
    }

    public Optional<Team> getTeamByName(String name) {
        return teams.values().stream().filter(t -> t.getName().equals(name)).findFirst();
    }

    public Optional<Team> getTeamForPlayerID(UUID player) {
        return Optional.ofNullable(playerTeams.get(player)).map(teams::get);
    }
}

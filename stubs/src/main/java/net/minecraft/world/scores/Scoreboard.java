// Stand-in for Minecraft: net.minecraft.world.scores.Scoreboard, with only what the mod calls.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Teams by name, and which team each player name is in. */
public class Scoreboard {
    /**
     * Teams iterate in the order they were added, unlike the game's Scoreboard, which keeps them
     * in a hash map with no such order.
     */
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }

    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam t = new PlayerTeam(this, name);
        teams.put(name, t);
        return t;
    }

    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        for (String p : team.getPlayers()) teamsByPlayer.remove(p);
    }

    public Collection<PlayerTeam> getPlayerTeams() { return teams.values(); }

    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }

    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.get(player);
        if (old != null) old.getPlayers().remove(player);
        teamsByPlayer.put(player, team);
        team.getPlayers().add(player);
        return true;
    }

    public boolean removePlayerFromTeam(String player) {
        PlayerTeam old = teamsByPlayer.remove(player);
        if (old != null) old.getPlayers().remove(player);
        return old != null;
    }
}

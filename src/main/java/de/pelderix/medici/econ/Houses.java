package de.pelderix.medici.econ;

import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.ftbteams.FtbTeamsCompat;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;

/**
 * House keys are the FTB team key if present, else "team:<name>", else "player:<uuid>".
 */
public final class Houses {
    private Houses() {}

    public static String of(Player player) {
        if (Compat.ftbTeams()) {
            Optional<String> ftb = FtbTeamsCompat.house(player.getUUID());
            if (ftb.isPresent()) return ftb.get();
        }
        PlayerTeam team = player.getTeam();
        // Vanilla teams are keyed by name, players by uuid.
        return team != null ? "team:" + team.getName() : "player:" + player.getUUID();
    }

    /**
     * Maps a house key that may be an FTB team id (`team:...#...`) onto its canonical key.
     * A no-op when FTB Teams is absent or the key is not such a team id.
     */
    public static String canonical(String house) {
        // Keys without '#' pass through even when FTB Teams is loaded.
        if (Compat.ftbTeams() && house.startsWith("team:") && house.indexOf('#') > 0)
            return FtbTeamsCompat.canonical(house);
        return house;
    }

    /**
     * House key for a player by uuid/name: their FTB team, else vanilla team, else themselves; for
     * players known only by a ledger uuid (no serverPlayer required).
     */
    public static String of(MinecraftServer server, UUID id,
                            String name) {
        if (Compat.ftbTeams()) {
            Optional<String> ftb = FtbTeamsCompat.house(id);
            if (ftb.isPresent()) return ftb.get();
        }
        // Without a name the vanilla team cannot be looked up, so the key falls back to the player
        // uuid.
        PlayerTeam team = name == null ? null : server.getScoreboard().getPlayersTeam(name);
        return team != null ? "team:" + team.getName() : "player:" + id;
    }
}

// Stand-in for the FTB Chunks mod API: dev.ftb.mods.ftbchunks.api.ClaimedChunkManager, with only what the mod calls.
package dev.ftb.mods.ftbchunks.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

/** The claim data of each player's team (FTB Teams' team of the player; the player's own id without one). */
public class ClaimedChunkManager {
    private final Map<UUID, ChunkTeamData> data = new HashMap<>();

    public ChunkTeamData getOrCreateData(ServerPlayer player) {
        var teams = dev.ftb.mods.ftbteams.api.FTBTeamsAPI.api();
        UUID team = teams.isManagerLoaded() ? teams.getManager().getTeamForPlayerID(player.getUUID())
                .map(dev.ftb.mods.ftbteams.api.Team::getId).orElse(player.getUUID()) : player.getUUID();
        return data.computeIfAbsent(team, ChunkTeamData::new);
    }

    /** The claim data of a team, if it has any. */
    public java.util.Optional<ChunkTeamData> getData(UUID team) {
        return java.util.Optional.ofNullable(data.get(team));
    }
}

// Stand-in for the FTB Chunks mod API: dev.ftb.mods.ftbchunks.api.ClaimedChunkManager, with only what the mod calls.
package dev.ftb.mods.ftbchunks.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

/** The claim data of each player's team (here: of each player). */
public class ClaimedChunkManager {
    private final Map<UUID, ChunkTeamData> data = new HashMap<>();

    public ChunkTeamData getOrCreateData(ServerPlayer player) {
        return data.computeIfAbsent(player.getUUID(), ChunkTeamData::new);
    }
}

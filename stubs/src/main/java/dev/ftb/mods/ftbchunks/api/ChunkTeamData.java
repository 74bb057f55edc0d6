// Stand-in for the FTB Chunks mod API: dev.ftb.mods.ftbchunks.api.ChunkTeamData, with only what the mod calls.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;

/** A team's claimed chunks. */
public class ChunkTeamData {
    private final UUID teamId;
    private final Set<ChunkDimPos> claimed = new LinkedHashSet<>();

    public ChunkTeamData(UUID teamId) {
        this.teamId = teamId;
    }

    public UUID getTeamId() {
        return teamId;
    }

    /** Claims the chunk (checkOnly just asks); true when it is, or would be, newly claimed. */
    public boolean claim(CommandSourceStack source, ChunkDimPos pos, boolean checkOnly) {
        return checkOnly ? !claimed.contains(pos) : claimed.add(pos);
    }

    public Set<ChunkDimPos> getClaimedChunks() {
        return claimed;
    }
}

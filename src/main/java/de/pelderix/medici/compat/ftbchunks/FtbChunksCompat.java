package de.pelderix.medici.compat.ftbchunks;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** FTB Chunks: a pay room placed by a player is claimed for that player's team. */
public final class FtbChunksCompat {
    private FtbChunksCompat() {}

    /** Claims every chunk the box from {@code min} to {@code max} touches, as the player would. */
    public static void claim(ServerPlayer player, ServerLevel level, BlockPos min, BlockPos max) {
        // Until the claim manager is loaded nothing can be claimed.
        if (!FTBChunksAPI.api().isManagerLoaded()) return;
        ChunkTeamData data = FTBChunksAPI.api().getManager().getOrCreateData(player);
        CommandSourceStack source = player.createCommandSourceStack();
        // Chunk indices floor for negative coordinates, since >> 4 rounds down.
        for (int cx = min.getX() >> 4; cx <= max.getX() >> 4; cx++)
            for (int cz = min.getZ() >> 4; cz <= max.getZ() >> 4; cz++)
                data.claim(source, new ChunkDimPos(level.dimension(), cx, cz), false);
    }
}

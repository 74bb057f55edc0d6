// Stand-in for the FTB Chunks mod's own side (part of the host program, started by OtherMods when
// "ftbchunks" counts as loaded): loads a claim manager when the server starts, drops it when it stops.
package dev.ftb.mods.ftbchunks.host;

import dev.ftb.mods.ftbchunks.api.ClaimedChunkManager;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class FtbChunksHost {
    private FtbChunksHost() {}

    public static void start() {
        NeoForge.EVENT_BUS.addListener((ServerStartingEvent e) -> FTBChunksAPI.api().setManager(new ClaimedChunkManager()));
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> FTBChunksAPI.api().setManager(null));
    }
}

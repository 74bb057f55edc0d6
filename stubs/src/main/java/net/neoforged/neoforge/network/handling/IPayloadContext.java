// Stand-in for NeoForge: net.neoforged.neoforge.network.handling.IPayloadContext, with only what the mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the payload it handles. */
public interface IPayloadContext {
    /** On the server the sending player, on the client the local player. */
    Player player();

    /** Runs the task on the main thread (here: at once). */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        return CompletableFuture.runAsync(task, Runnable::run);
    }

    static IPayloadContext of(Player player) { return () -> player; }
}

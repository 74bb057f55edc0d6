// Stand-in for NeoForge: net.neoforged.neoforge.network.PacketDistributor, with only what the mod calls.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Sends payloads. There is no connection in the stand-in: each sent payload goes to the sink,
 * which by default keeps it in a queue a host can drain.
 */
public final class PacketDistributor {
    /** target is null for the server, else the receiving player. */
    public record Sent(ServerPlayer target, CustomPacketPayload payload) {}

    @FunctionalInterface
    public interface Sink {
        void send(ServerPlayer target, CustomPacketPayload payload);
    }

    private static final List<Sent> QUEUE = new ArrayList<>();
    /** The default sink: keeps each payload in the queue. */
    public static final Sink QUEUE_SINK = (target, payload) -> QUEUE.add(new Sent(target, payload));
    private static Sink sink = QUEUE_SINK;

    private PacketDistributor() {}

    public static void setSink(Sink newSink) { sink = newSink; }

    /** Takes and clears what was sent while the default sink was in place. */
    public static List<Sent> drain() {
        List<Sent> out = new ArrayList<>(QUEUE);
        QUEUE.clear();
        return out;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sink.send(null, payload);
        for (CustomPacketPayload p : payloads) sink.send(null, p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sink.send(player, payload);
        for (CustomPacketPayload p : payloads) sink.send(player, p);
    }
}

/*
 * Defines the three custom packets that drive the studio easel screen, how each is written to and
 * read from the network buffer, and how they are registered. The server sends an ArtistView
 * snapshot to one player, and the client answers with an Order or a Pick. Each server handler
 * first resolves the easel with a range and block-entity check, then passes the request to
 * ArtsService. It shows the returned message on the action bar and resends a fresh snapshot. Every
 * codec relies on its read order matching its write order field for field.
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.Medici;
import de.pelderix.medici.client.arts.ArtsClientHooks;
import de.pelderix.medici.logic.arts.Catalogue;
import de.pelderix.medici.logic.arts.Commission;
import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Painter;
import de.pelderix.medici.logic.arts.Rarity;
import de.pelderix.medici.logic.arts.Subject;
import de.pelderix.medici.logic.arts.Tier;
import de.pelderix.medici.purse.Wallet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** C→S order/sketch-pick, S→C easel screen state. Server handlers check range and the easel before acting. */
public final class ArtsNetwork {
    private ArtsNetwork() {}

    /**
     * Each payload gets its own name under the mod's namespace, giving three distinct ids here.
     */
    static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> payloadType(String name) {
        return new CustomPacketPayload.Type<>(Medici.id(name));
    }

    /**
     * Writes a VarInt count and then each string, so an empty list costs one byte; the reader
     * below must mirror this exactly.
     */
    static void strings(net.minecraft.network.FriendlyByteBuf b, List<String> l) {
        b.writeVarInt(l.size());
        for (String s : l) b.writeUtf(s);
    }

    /**
     * The count read first is also the initial capacity, so a count of 0 yields an empty list
     * without reading any strings.
     */
    static List<String> strings(net.minecraft.network.FriendlyByteBuf b) {
        int n = b.readVarInt();
        List<String> l = new ArrayList<>(n);
        for (int i = 0; i < n; i++) l.add(b.readUtf());
        return l;
    }

    /**
     * Rarity travels as its ordinal, so client and server must share the same Rarity constant
     * order; ordinal 2 becomes Rarity.values()[2] on the other side.
     */
    static void writeCatalogue(net.minecraft.network.FriendlyByteBuf b, Catalogue c) {
        b.writeVarInt(c.motifs().size());
        for (var m : c.motifs()) {
            b.writeUtf(m.id());
            b.writeUtf(m.kind());
            strings(b, m.sizes());
            b.writeUtf(m.theme());
            b.writeVarInt(m.rarity().ordinal());
            b.writeBoolean(m.masterwork());
            b.writeUtf(m.set());
        }
        b.writeVarInt(c.frames().size());
        for (var f : c.frames()) { b.writeUtf(f.id()); b.writeUtf(f.family()); }
        b.writeVarInt(c.poses().size());
        // Pose kinds are a set, copied to a list only for writing; their order on the wire is
        // irrelevant because the reader collects them back into a set.
        for (var p : c.poses()) { b.writeUtf(p.id()); strings(b, List.copyOf(p.kinds())); b.writeBoolean(p.bustOnly()); }
        strings(b, c.themes());
    }

    static Catalogue readCatalogue(net.minecraft.network.FriendlyByteBuf b) {
        int n = b.readVarInt();
        List<Catalogue.Motif> motifs = new ArrayList<>();
        // Java evaluates constructor arguments left to right, so these inline reads consume fields
        // in the same order writeCatalogue wrote them.
        for (int i = 0; i < n; i++) motifs.add(new Catalogue.Motif(b.readUtf(), b.readUtf(),
                strings(b), b.readUtf(), Rarity.values()[b.readVarInt()], b.readBoolean(), b.readUtf()));
        n = b.readVarInt();
        List<Catalogue.Frame> frames = new ArrayList<>();
        for (int i = 0; i < n; i++) frames.add(new Catalogue.Frame(b.readUtf(), b.readUtf()));
        n = b.readVarInt();
        List<Catalogue.Pose> poses = new ArrayList<>();
        for (int i = 0; i < n; i++) poses.add(new Catalogue.Pose(b.readUtf(),
                java.util.Set.copyOf(new java.util.HashSet<>(strings(b))), b.readBoolean()));
        // Themes come last because they were written last.
        return new Catalogue(motifs, frames, poses, strings(b));
    }

    /** S→C: everything the easel screen needs in one packet. */
    public record ArtistView(BlockPos easel, String artist, Catalogue catalogue, int pity, long coins,
                             long account, String stage, List<Painter.Sketch> sketches, String patron,
                             long ticksLeft, String orderKind, List<String> owned, int mates,
                             boolean ultramarine, boolean goldLeaf, boolean map) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ArtistView> TYPE = payloadType("artist_view");
        public static final StreamCodec<RegistryFriendlyByteBuf, ArtistView> CODEC = StreamCodec.of((b, v) -> {
            b.writeBlockPos(v.easel);
            b.writeUtf(v.artist);
            writeCatalogue(b, v.catalogue);
            b.writeVarInt(v.pity);
            b.writeVarLong(v.coins);
            b.writeVarLong(v.account);
            b.writeUtf(v.stage);
            b.writeVarInt(v.sketches.size());
            // Each sketch is three strings in the order motif, pose, frame, matching the Sketch
            // constructor used when reading.
            for (Painter.Sketch s : v.sketches) { b.writeUtf(s.motif()); b.writeUtf(s.pose()); b.writeUtf(s.frame()); }
            b.writeUtf(v.patron);
            b.writeVarLong(v.ticksLeft);
            b.writeUtf(v.orderKind);
            strings(b, v.owned);
            b.writeVarInt(v.mates);
            b.writeBoolean(v.ultramarine);
            b.writeBoolean(v.goldLeaf);
            b.writeBoolean(v.map);
        }, b -> {
            BlockPos pos = b.readBlockPos();
            String artist = b.readUtf();
            Catalogue cat = readCatalogue(b);
            int pity = b.readVarInt();
            long coins = b.readVarLong();
            long account = b.readVarLong();
            String stage = b.readUtf();
            int n = b.readVarInt();
            List<Painter.Sketch> sk = new ArrayList<>();
            for (int i = 0; i < n; i++) sk.add(new Painter.Sketch(b.readUtf(), b.readUtf(), b.readUtf()));
            // The fields from patron through map are read inline as constructor arguments, which
            // left-to-right evaluation keeps in write order.
            return new ArtistView(pos, artist, cat, pity, coins, account, stage, sk,
                    b.readUtf(), b.readVarLong(), b.readUtf(), strings(b), b.readVarInt(),
                    b.readBoolean(), b.readBoolean(), b.readBoolean());
        });

        @Override
        public CustomPacketPayload.Type<ArtistView> type() { return TYPE; }
    }

    /** C→S: a completed order. */
    public record Order(BlockPos easel, String kind, String tier, String size, String subject, String theme,
                        String frameFamily, String motif, String pose, String frame,
                        boolean ultramarine, boolean goldLeaf) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Order> TYPE = payloadType("commission_order");
        public static final StreamCodec<RegistryFriendlyByteBuf, Order> CODEC = StreamCodec.of((b, o) -> {
            b.writeBlockPos(o.easel);
            // All nine text fields are capped at 128 characters on write, and the reader enforces
            // the same cap, so an over-long field fails encoding or decoding rather than being
            // cut.
            for (String s : List.of(o.kind, o.tier, o.size, o.subject, o.theme, o.frameFamily, o.motif, o.pose, o.frame)) {
                b.writeUtf(s, 128);
            }
            b.writeBoolean(o.ultramarine);
            b.writeBoolean(o.goldLeaf);
        }, b -> new Order(b.readBlockPos(), b.readUtf(128), b.readUtf(128), b.readUtf(128), b.readUtf(128),
                b.readUtf(128), b.readUtf(128), b.readUtf(128), b.readUtf(128), b.readUtf(128),
                b.readBoolean(), b.readBoolean()));

        @Override
        public CustomPacketPayload.Type<Order> type() { return TYPE; }

        /**
         * Converts a client-side Commission to plain strings: kind by its id, tier and subject by
         * enum constant name.
         */
        public static Order of(BlockPos pos, Commission c) {
            return new Order(pos, c.kind().id(), c.tier().name(), c.size(), c.subject().name(),
                    c.theme(), c.frameFamily(), c.motif(), c.pose(), c.frame(), c.ultramarine(), c.goldLeaf());
        }

        /**
         * Rebuilds the Commission on the server; an unknown kind id makes orElseThrow fail, and a
         * bad tier or subject name makes valueOf throw, so the Order handler catches
         * RuntimeException.
         */
        Commission commission() {
            return new Commission(Kind.byId(kind).orElseThrow(), Tier.valueOf(tier), size, Subject.valueOf(subject),
                    1, theme, frameFamily, motif, pose, frame, ultramarine, goldLeaf);
        }
    }

    /** C→S: pick sketch n of the artist's current batch. */
    public record Pick(BlockPos easel, int sketch) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Pick> TYPE = payloadType("commission_pick");
        public static final StreamCodec<RegistryFriendlyByteBuf, Pick> CODEC = StreamCodec.of((b, p) -> {
            b.writeBlockPos(p.easel);
            b.writeVarInt(p.sketch);
        }, b -> new Pick(b.readBlockPos(), b.readVarInt()));

        @Override
        public CustomPacketPayload.Type<Pick> type() { return TYPE; }
    }

    /**
     * Returns null unless the player is within 10 blocks of the block centre (squared distance
     * 100) and the block there is a StudioEaselBlockEntity. An offset of 6 and 8 gives 36 + 64 =
     * 100 and passes, while 101 fails.
     */
    static StudioEaselBlockEntity easel(IPayloadContext ctx, BlockPos pos) {
        Player player = ctx.player();
        if (player.distanceToSqr(pos.getCenter()) > 100) return null;
        return player.level().getBlockEntity(pos) instanceof StudioEaselBlockEntity be ? be : null;
    }

    /** Push the easel's current state to one player (also resent after an order or pick). */
    public static void openArtist(ServerPlayer p, StudioEaselBlockEntity easel, ArtistEntity artist) {
        // The patron attachment supplies the pity counter and the owned list sent below.
        var d = p.getData(ArtsRegistry.PATRON.get());
        // The bank balance is looked up under the key "player:" plus the UUID, separate from the
        // carried coins that Wallet.value reports.
        long account = de.pelderix.medici.bank.Accounts.get(p.server)
                .account("player:" + p.getUUID()).balance();
        // Only the number of mates is sent, not the players themselves.
        List<ServerPlayer> mates = ArtsService.mates(p, p.serverLevel(), easel.getBlockPos());
        // Sketches are sent only while the easel is in CHOOSING and are empty otherwise. Order
        // kind is an empty string when no order exists, and the last three flags report whether
        // ArtsService.find located ultramarine, gold leaf or a filled map for the player.
        PacketDistributor.sendToPlayer(p, new ArtistView(easel.getBlockPos(), artist.signature(),
                ArtCatalogue.catalogue(p.server), d.pity(), Wallet.value(p), account,
                easel.stage().name(),
                easel.stage() == StudioEaselBlockEntity.Stage.CHOOSING ? easel.sketches() : List.of(),
                easel.patronName(), easel.ticksLeft(),
                easel.order().map(c -> c.kind().id()).orElse(""),
                d.owned(), mates.size(),
                !ArtsService.find(p, ArtsRegistry.ULTRAMARINE.get()).isEmpty(),
                !ArtsService.find(p, ArtsRegistry.GOLD_LEAF.get()).isEmpty(),
                !ArtsService.find(p, Items.FILLED_MAP).isEmpty()));
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string, "1", for these payloads to be
        // accepted.
        PayloadRegistrar r = event.registrar("1");
        r.playToClient(ArtistView.TYPE, ArtistView.CODEC,
                (v, ctx) -> ArtsClientHooks.showArtist(v));
        r.playToServer(Order.TYPE, Order.CODEC, (o, ctx) -> {
            // Packets from anything other than a server player are dropped.
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            StudioEaselBlockEntity e = easel(ctx, o.easel);
            if (e == null) return;
            Commission c;
            // A request whose strings do not map to a valid Commission is silently ignored.
            try { c = o.commission(); } catch (RuntimeException ex) { return; }
            // The second argument true shows the result message on the action bar instead of in
            // chat.
            sp.displayClientMessage(ArtsService.order(sp, e, c), true);
            // The screen is refreshed only when an artist entity is found for this easel;
            // otherwise just the message is shown.
            ArtistEntity.of(sp.serverLevel(), o.easel())
                    .ifPresent(a -> openArtist(sp, e, a));
        });
        r.playToServer(Pick.TYPE, Pick.CODEC, (pk, ctx) -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            StudioEaselBlockEntity e = easel(ctx, pk.easel);
            if (e == null) return;
            // The sketch index from the packet goes to ArtsService.pick exactly as sent.
            sp.displayClientMessage(ArtsService.pick(sp, e, pk.sketch), true);
            ArtistEntity.of(sp.serverLevel(), pk.easel())
                    .ifPresent(a -> openArtist(sp, e, a));
        });
    }
}

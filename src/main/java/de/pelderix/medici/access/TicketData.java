package de.pelderix.medici.access;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** The data on an issued ticket for one venue.
 *
 *  <p>{@code validUntil} is {@code 0} for a timed ticket whose validity starts
 *  with its first use, and plain epoch millis after that.
 *
 *  <p>Lifecycle at the gate: single tickets are punched on their first use, timed
 *  tickets are activated on their first use and then pass until they expire, season
 *  tickets always pass. */
public record TicketData(UUID venue, String venueName, Kind kind, long validUntil, boolean punched) {

    /**
     * The order is part of the network format, because STREAM_CODEC sends the ordinal and next()
     * cycles through it. Saved data uses names instead.
     */
    public enum Kind {
        SINGLE(0),
        HOUR(3_600_000L),
        DAY(86_400_000L),
        WEEK(604_800_000L),
        SEASON(0);

        /** Milliseconds added to the first use; 0 = punch/season semantics. */
        public final long millis;

        /**
         * Decodes by constant name, so an unknown or renamed kind fails with an error rather than
         * turning into another kind.
         */
        static final Codec<Kind> CODEC =
                Codec.STRING.comapFlatMap(
                        s -> { try { return DataResult.success(Kind.valueOf(s)); }
                               catch (IllegalArgumentException e) {
                                   return DataResult.error(() -> "unknown ticket kind " + s); } },
                        Kind::name);

        Kind(long millis) {
            this.millis = millis;
        }

        /**
         * Cycles in declaration order and wraps, so SEASON goes back to SINGLE.
         */
        public Kind next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /**
     * Missing optional fields read as an unused ticket: valid_until 0 and not punched.
     */
    public static final Codec<TicketData> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("venue").forGetter(TicketData::venue),
            Codec.STRING.fieldOf("venue_name").forGetter(TicketData::venueName),
            Kind.CODEC.fieldOf("kind").forGetter(TicketData::kind),
            Codec.LONG.optionalFieldOf("valid_until", 0L).forGetter(TicketData::validUntil),
            Codec.BOOL.optionalFieldOf("punched", false).forGetter(TicketData::punched)
    ).apply(i, TicketData::new));

    /**
     * The kind travels as its ordinal, and floorMod folds any received int into range. With five
     * kinds, 7 gives DAY and -1 gives SEASON.
     */
    public static final StreamCodec<ByteBuf, TicketData> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, TicketData::venue,
            ByteBufCodecs.STRING_UTF8, TicketData::venueName,
            ByteBufCodecs.VAR_INT.map(i -> Kind.values()[Math.floorMod(i, Kind.values().length)],
                    Enum::ordinal), TicketData::kind,
            ByteBufCodecs.VAR_LONG, TicketData::validUntil,
            ByteBufCodecs.BOOL, TicketData::punched,
            TicketData::new);

    /** Verdict of a ticket check at one gate, and the (possibly stamped/started) ticket. */
    public record Result(Check check, TicketData after) {}

    public enum Check { OK, WRONG_VENUE, PUNCHED, EXPIRED }

    /** Checks a ticket against a gate's venue set at time {@code now}, returning the
     *  verdict plus the ticket as it should look after (stamped/activated on OK). */
    public static Result check(TicketData t, Set<UUID> gateVenues, long now) {
        // Venue is checked first, so a punched ticket at a foreign gate reports WRONG_VENUE.
        if (!gateVenues.contains(t.venue())) return new Result(Check.WRONG_VENUE, t);
        if (t.punched()) return new Result(Check.PUNCHED, t);
        return switch (t.kind()) {
            case SINGLE -> new Result(Check.OK, new TicketData(t.venue(), t.venueName(), t.kind(), 0, true));
            // Returned unchanged, so the gate leaves the stack alone.
            case SEASON -> new Result(Check.OK, t);
            default -> {
                // Activation: an HOUR ticket first used at now = 1_000 gets validUntil 3_601_000.
                if (t.validUntil() == 0) { // first use
                    yield new Result(Check.OK, new TicketData(t.venue(), t.venueName(), t.kind(),
                            now + t.kind().millis, false));
                }
                // The end is inclusive, so now equal to validUntil still passes.
                yield now <= t.validUntil() ? new Result(Check.OK, t) : new Result(Check.EXPIRED, t);
            }
        };
    }
}

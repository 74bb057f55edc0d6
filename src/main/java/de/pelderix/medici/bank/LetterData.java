package de.pelderix.medici.bank;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** A letter of exchange as an item component, written by {@link Bank#writeLetter} and cashed by
 *  {@link Bank#cashLetter}. A letter with an empty payee is a bearer letter; {@link #seal} holds
 *  the issuing house's crest. */
public record LetterData(long value, String issuer, String payee, String memo, boolean cancelled, String seal) {
    /** An unsealed letter. */
    public LetterData(long value, String issuer, String payee, String memo, boolean cancelled) {
        // Seal defaults to the empty string.
        this(value, issuer, payee, memo, cancelled, "");
    }

    /**
     * Only value and issuer are required; payee, memo, cancelled and seal fall back to "", "",
     * false and "".
     */
    public static final Codec<LetterData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.fieldOf("value").forGetter(LetterData::value),
            Codec.STRING.fieldOf("issuer").forGetter(LetterData::issuer),
            Codec.STRING.optionalFieldOf("payee", "").forGetter(LetterData::payee),
            Codec.STRING.optionalFieldOf("memo", "").forGetter(LetterData::memo),
            Codec.BOOL.optionalFieldOf("cancelled", false).forGetter(LetterData::cancelled),
            // optional, so letters without a seal still decode
            Codec.STRING.optionalFieldOf("seal", "").forGetter(LetterData::seal)
    ).apply(instance, (value, issuer, payee, memo, cancelled, seal) ->
            new LetterData(value.longValue(), issuer, payee, memo, cancelled, seal)));

    /**
     * All six fields are always sent, in this order; both sides must agree on it.
     */
    public static final StreamCodec<ByteBuf, LetterData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, LetterData::value,
            ByteBufCodecs.STRING_UTF8, LetterData::issuer,
            ByteBufCodecs.STRING_UTF8, LetterData::payee,
            ByteBufCodecs.STRING_UTF8, LetterData::memo,
            ByteBufCodecs.BOOL, LetterData::cancelled,
            ByteBufCodecs.STRING_UTF8, LetterData::seal,
            (value, issuer, payee, memo, cancelled, seal) ->
                    new LetterData(value.longValue(), issuer, payee, memo, cancelled, seal));

    /**
     * An empty payee means anyone may cash the letter.
     */
    public boolean bearer() {
        return payee.isEmpty();
    }
}

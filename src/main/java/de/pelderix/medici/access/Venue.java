/*
 * Pairs a venue id with its display name, with a save Codec and a network StreamCodec. In the save
 * Codec the name is optional and defaults to empty, while the StreamCodec always writes both
 * fields. TicketPrinterBlockEntity stores one as its implicit Venue component.
 */
package de.pelderix.medici.access;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Which gate an admission ticket opens: the printer's id and its venue name. */
public record Venue(UUID id, String name) {
    public static final Codec<Venue> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(Venue::id),
            Codec.STRING.optionalFieldOf("name", "").forGetter(Venue::name)
    ).apply(i, Venue::new));

    public static final StreamCodec<ByteBuf, Venue> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, Venue::id,
            ByteBufCodecs.STRING_UTF8, Venue::name,
            Venue::new);
}

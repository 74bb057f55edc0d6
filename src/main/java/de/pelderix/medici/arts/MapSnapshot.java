/*
 * Holds a map image's colour bytes with content-based equality, a codec for saved data and a
 * stream codec for the network.
 */
package de.pelderix.medici.arts;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.nio.ByteBuffer;
import java.util.Arrays;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The colour bytes of a map image, always padded or truncated to a full
 * {@value #SIZE} by {@value #SIZE} image.
 */
public record MapSnapshot(byte[] colors) {

    public static final int SIZE = 128;

    public static final Codec<MapSnapshot> CODEC = Codec.BYTE_BUFFER.xmap(
            b -> { byte[] a = new byte[b.remaining()]; b.get(a); return new MapSnapshot(a); },
            s -> ByteBuffer.wrap(s.colors));

    public static final StreamCodec<ByteBuf, MapSnapshot> STREAM_CODEC =
            ByteBufCodecs.BYTE_ARRAY.map(MapSnapshot::new, MapSnapshot::colors);

    /**
     * Any other length is truncated or zero-padded to 16384 bytes (128 × 128), so a 100-byte array
     * gains 16284 zero bytes. Both codecs decode through this constructor.
     */
    public MapSnapshot {
        if (colors.length != SIZE * SIZE)
            colors = Arrays.copyOf(colors, SIZE * SIZE);
    }

    /**
     * Compares array contents, where the record default would compare array references.
     */
    @Override public boolean equals(Object o) {
        return o instanceof MapSnapshot m && Arrays.equals(colors, m.colors);
    }

    @Override public int hashCode() {
        return Arrays.hashCode(colors);
    }

    @Override public String toString() {
        return "MapSnapshot[" + Integer.toHexString(hashCode()) + "]";
    }
}

package de.pelderix.medici.coin;

import com.mojang.serialization.Codec;

import de.pelderix.medici.logic.money.CoinBag;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Codecs, the NBT form, and the stream codec for coin bags. */
public final class CoinBags {
    private CoinBags() {}

    /** Item IDs keyed to their coin counts. */
    public static final Codec<CoinBag> CODEC =
            Codec.unboundedMap(Codec.STRING, Codec.LONG).xmap(CoinBag::of, CoinBag::counts);

    /** Item IDs to long counts; the counts are copied into a fresh map when encoding. */
    public static final StreamCodec<ByteBuf, CoinBag> STREAM_CODEC =
            ByteBufCodecs.map(
                            HashMap::new,
                            ByteBufCodecs.STRING_UTF8,
                            ByteBufCodecs.VAR_LONG)
                    .map(CoinBag::of, bag -> new HashMap<>(bag.counts()));

    /** NBT compound of item ID to long counts. */
    public static CompoundTag save(CoinBag bag) {
        CompoundTag tag = new CompoundTag();
        // Every count is written as a long under its item ID, zero and negative counts included;
        // load drops those again.
        bag.counts().forEach(tag::putLong);
        return tag;
    }

    /** Reads a compound written by {@link #save}; entries that are not positive are skipped. */
    public static CoinBag load(CompoundTag tag) {
        Map<String, Long> map = new HashMap<>();
        for (String key : tag.getAllKeys()) {
            long value = tag.getLong(key);
            // getLong yields 0 for a missing or non-numeric tag, so such entries are skipped along
            // with zero and negative counts.
            if (value > 0) map.put(key, value);
        }
        return CoinBag.of(map);
    }
}

package de.pelderix.medici.coin;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.ExtraCodecs;

/**
 * A coin item's value and the symbol shown with it.
 *
 * @param value  units; must be positive
 * @param symbol short symbol shown with amounts, e.g. "ƒ"; must not be empty
 */
public record CoinValue(long value, String symbol) {
    /**
     * Decoding rejects a value of zero or below and an empty symbol, so a data map entry breaking
     * either rule fails to load.
     */
    public static final Codec<CoinValue> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.validate(v -> v > 0 ? DataResult.success(v) : DataResult.error(() -> "coin value must be > 0"))
                    .fieldOf("value").forGetter(CoinValue::value),
            ExtraCodecs.NON_EMPTY_STRING.fieldOf("symbol").forGetter(CoinValue::symbol)
    ).apply(instance, CoinValue::new));
}

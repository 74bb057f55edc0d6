// Stand-in for Minecraft: net.minecraft.world.level.block.BannerBlock, with only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.item.DyeColor;

/** A standing banner of one base colour. */
public class BannerBlock extends Block {
    private static final Map<DyeColor, Block> BY_COLOR = new EnumMap<>(DyeColor.class);
    private final DyeColor color;

    public BannerBlock(DyeColor color, Properties properties) {
        super(properties);
        this.color = color;
        BY_COLOR.put(color, this);
    }

    public DyeColor getColor() { return color; }

    public static Block byColor(DyeColor color) { return BY_COLOR.getOrDefault(color, Blocks.WHITE_BANNER); }

    @Override
    protected MapCodec<? extends BannerBlock> codec() { return simpleCodec(p -> new BannerBlock(color, p)); }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.FenceBlock, with only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public class FenceBlock extends CrossCollisionBlock {
    public static final MapCodec<FenceBlock> CODEC = simpleCodec(FenceBlock::new);

    public FenceBlock(Properties properties) { super(properties); }

    @Override
    protected MapCodec<FenceBlock> codec() { return CODEC; }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.IronBarsBlock, with only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

public class IronBarsBlock extends CrossCollisionBlock {
    public static final MapCodec<IronBarsBlock> CODEC = simpleCodec(IronBarsBlock::new);

    public IronBarsBlock(Properties properties) { super(properties); }

    @Override
    protected MapCodec<? extends IronBarsBlock> codec() { return CODEC; }
}

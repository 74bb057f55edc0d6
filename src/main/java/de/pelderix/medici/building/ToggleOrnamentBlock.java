/*
 * A facing ornament block with an extra on/off property that starts false and flips on each
 * right-click without an item, playing a sound as it changes. The codec rebuilds the block from
 * the inherited boxes, solid and wall values.
 */
package de.pelderix.medici.building;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** {@link FacingOrnamentBlock} that toggles its {@code on} state on right-click. */
public class ToggleOrnamentBlock extends FacingOrnamentBlock {

    public static final BooleanProperty ON = BooleanProperty.create("on");

    public ToggleOrnamentBlock(BlockBehaviour.Properties properties, double[][] boxes, boolean solid, boolean wall) {
        super(properties, boxes, solid, wall);
        // Runs after the parent constructor, so the parent's default values stay and only ON is
        // added as false.
        registerDefaultState(defaultBlockState().setValue(ON, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return simpleCodec(p -> new ToggleOrnamentBlock(p, boxes, solid, wall));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        // Calling super first keeps the parent's properties in the definition alongside ON.
        super.createBlockStateDefinition(b);
        b.add(ON);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // cycle flips the boolean, and UPDATE_ALL notifies neighbours and clients.
        level.setBlock(pos, state.cycle(ON), Block.UPDATE_ALL);
        // The sound is chosen from the pre-toggle state. Turning on, from false, plays
        // flint-and-steel, and turning off plays wool placement.
        level.playSound(null, pos, state.getValue(ON) ? SoundEvents.WOOL_PLACE : SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 0.8F, 1.0F);
        // sidedSuccess reports success on the client and consume on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

}

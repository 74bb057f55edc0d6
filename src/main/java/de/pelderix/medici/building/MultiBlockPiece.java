package de.pelderix.medici.building;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;

/**
 * A piece several blocks wide and high (a window, an arcade, a floor inlay),
 * placed in one go. Each block is one part; breaking any part breaks them all,
 * and only part 0, 0 drops the item.
 */
public class MultiBlockPiece extends FacingOrnamentBlock {

    /** FLOOR lies flat as full blocks; PANEL and FRAME stand upright as thin panels. */
    public enum Style { FLOOR, PANEL, FRAME }

    /** The part's column and row; wide enough for the largest piece (3 x 3). */
    public static final IntegerProperty PART_X = IntegerProperty.create("part_x", 0, 2);
    public static final IntegerProperty PART_Y = IntegerProperty.create("part_y", 0, 2);

    static final double[][] PANEL_BOXES = {{0, 0, 6, 16, 16, 10}};

    public final int width;
    public final int height;
    public final Style style;

    public MultiBlockPiece(BlockBehaviour.Properties properties, int w, int h, Style style) {
        super(properties, style == Style.FLOOR ? Boxes.FULL : PANEL_BOXES, true, false);
        this.width = w;
        this.height = h;
        this.style = style;
        registerDefaultState(defaultBlockState().setValue(PART_X, 0).setValue(PART_Y, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return simpleCodec(p -> new MultiBlockPiece(p, width, height, style));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        super.createBlockStateDefinition(b);
        b.add(PART_X, PART_Y);
    }

    /**
     * Where part (px, py) lies from part 0, 0: columns run to the left of the facing (seen from
     * the front, to the viewer's right); rows run up, or for a floor along the facing.
     */
    public BlockPos offset(Direction facing, int px, int py) {
        BlockPos side = BlockPos.ZERO.relative(facing.getCounterClockWise(), px);
        return style == Style.FLOOR ? side.relative(facing, py) : side.above(py);
    }

    /** Sets every part from part 0, 0 at {@code origin}, without neighbour updates until all stand. */
    public void placeAll(Level level, BlockPos origin, Direction facing) {
        BlockState base = defaultBlockState().setValue(FACING, facing);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                BlockPos p = origin.offset(offset(facing, x, y));
                level.setBlock(p, base.setValue(PART_X, x).setValue(PART_Y, y)
                        .setValue(WATERLOGGED, level.getFluidState(p).getType() == Fluids.WATER), Block.UPDATE_CLIENTS);
            }
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                level.updateNeighborsAt(origin.offset(offset(facing, x, y)), this);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState state = super.getStateForPlacement(ctx);
        Direction facing = state.getValue(FACING);
        // The whole piece needs room, or nothing is placed.
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                BlockPos p = ctx.getClickedPos().offset(offset(facing, x, y));
                if (ctx.getLevel().isOutsideBuildHeight(p) || !ctx.getLevel().getBlockState(p).canBeReplaced(ctx)) return null;
            }
        return state;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        placeAll(level, pos, state.getValue(FACING));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.translatable("tooltip.medici.multiblock", width, height).withStyle(ChatFormatting.GRAY));
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide && player.isCreative()) {
            // In creative, part 0, 0 goes first and without loot.
            Direction facing = state.getValue(FACING);
            BlockPos origin = pos.subtract(offset(facing, state.getValue(PART_X), state.getValue(PART_Y)));
            BlockState o = level.getBlockState(origin);
            if (!origin.equals(pos) && o.is(this) && o.getValue(FACING) == facing && o.getValue(PART_X) == 0 && o.getValue(PART_Y) == 0)
                level.destroyBlock(origin, false, player);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        super.onRemove(state, level, pos, newState, moved);
        if (level.isClientSide || state.is(newState.getBlock())) return;
        // The other parts go too. Their loot is rolled as they break, and only part 0, 0 has any.
        Direction facing = state.getValue(FACING);
        BlockPos origin = pos.subtract(offset(facing, state.getValue(PART_X), state.getValue(PART_Y)));
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                BlockPos p = origin.offset(offset(facing, x, y));
                BlockState s = level.getBlockState(p);
                if (s.is(this) && s.getValue(FACING) == facing && s.getValue(PART_X) == x && s.getValue(PART_Y) == y)
                    level.destroyBlock(p, true);
            }
    }
}

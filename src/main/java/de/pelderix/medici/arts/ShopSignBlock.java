/*
 * A horizontally facing block that hangs from the block above and stores one of sixteen icon
 * indices in its state. Placement faces the player and is refused unless the block above is a
 * fence or supports its centre from below. When the block above changes and that support is gone,
 * the sign turns to air. The nested item stores the icon index in the stack's block-state
 * component for placement and reads it back for the tooltip.
 */
package de.pelderix.medici.arts;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A shop sign hanging beneath a sturdy block or a fence, showing one of the
 * sign icons.
 */
public class ShopSignBlock extends HorizontalDirectionalBlock {

    public static final MapCodec<ShopSignBlock> CODEC = simpleCodec(ShopSignBlock::new);
    /**
     * Values 0 to 15 index into ArtsContent.SIGN_ICONS; both icon methods look names up by this
     * index, so that list needs an entry for every value used.
     */
    public static final IntegerProperty ICON = IntegerProperty.create("icon", 0, 15);

    /**
     * A board 14 wide and 2 thick, from height 2 up to the top and centred in the block. NS spans
     * x for signs facing along the z axis, and EW spans z for those facing along x.
     */
    static final VoxelShape NS = Block.box(1, 2, 7, 15, 16, 9);
    static final VoxelShape EW = Block.box(7, 2, 1, 9, 16, 15);

    public ShopSignBlock(BlockBehaviour.Properties p) {
        super(p);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(ICON, 0));
    }

    @Override protected MapCodec<? extends HorizontalDirectionalBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING, ICON);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Facing is the opposite of the player's horizontal look direction, so the sign faces
        // them. A state that could not survive returns null, and the placement is cancelled.
        BlockState s = defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
        return s.canSurvive(ctx.getLevel(), ctx.getClickedPos()) ? s : null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Support is either a block above that can hold a centred attachment on its bottom face,
        // or any fence.
        return Block.canSupportCenter(level, pos.above(), Direction.DOWN)
                || level.getBlockState(pos.above()).is(BlockTags.FENCES);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState other,
                                     LevelAccessor level, BlockPos pos, BlockPos otherPos) {
        // Only a change from above re-tests support, turning the sign to air when it fails; every
        // other direction goes to the default handling.
        return dir == Direction.UP && !canSurvive(state, level, pos)
                ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, dir, other, level, pos, otherPos);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Z-axis facings (north and south) use NS, and all others use EW.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z ? NS : EW;
    }

    public static String icon(BlockState state) {
        return ArtsContent.SIGN_ICONS.get(state.getValue(ICON));
    }

    public static class Item extends BlockItem {
        public Item(Block block, Properties p) { super(block, p); }

        /** A sign item preset to the given icon; unknown icons use the first. */
        public static ItemStack of(String icon) {
            ItemStack s = new ItemStack(ArtsRegistry.SHOP_SIGN_ITEM.get());
            // indexOf gives -1 for an unknown icon, which max lifts to 0. The index is stored as a
            // string because block-state properties are kept by name and value text.
            int i = Math.max(0, ArtsContent.SIGN_ICONS.indexOf(icon));
            s.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(Map.of("icon", Integer.toString(i))));
            return s;
        }

        public static int icon(ItemStack s) {
            var p = s.get(DataComponents.BLOCK_STATE);
            // A stack without the component, or without an icon value, reads as icon 0.
            Integer v = p == null ? null : p.get(ICON);
            return v == null ? 0 : v;
        }

        @Override
        public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
            // The tooltip key is sign.medici followed by the icon name at the stored index, so
            // index 0 uses the first SIGN_ICONS entry.
            lines.add(Component.translatable("sign.medici." + ArtsContent.SIGN_ICONS.get(icon(stack)))
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.block.entity.HopperBlockEntity, with only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * A hopper's five slots; every 8 ticks, while enabled, it passes one item to the item handler it faces and
 * takes one from the item handler of the block above (its bottom face).
 */
public class HopperBlockEntity extends BaseContainerBlockEntity {
    private int cooldown;

    public HopperBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.HOPPER, pos, state, 5); }

    /** The hopper's server ticker: pushes into the faced block's item handler capability (side facing back), then pulls. */
    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        if (--hopper.cooldown > 0 || !state.getValue(HopperBlock.ENABLED)) return;
        Direction facing = state.getValue(HopperBlock.FACING);
        if (hopper.push(level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(facing), facing.getOpposite()))
                | hopper.pull(level.getCapability(Capabilities.ItemHandler.BLOCK, pos.above(), Direction.DOWN))) {
            hopper.setChanged();
            hopper.cooldown = 8;
        }
    }

    private boolean push(IItemHandler target) {
        if (target != null) for (ItemStack s : items) {
            if (!s.isEmpty() && ItemHandlerHelper.insertItem(target, s.copyWithCount(1), false).isEmpty()) {
                s.shrink(1);
                return true;
            }
        }
        return false;
    }

    /** Takes the first item the source gives into the first slot that can hold it. */
    private boolean pull(IItemHandler source) {
        if (source != null) for (int i = 0; i < source.getSlots(); i++) {
            ItemStack s = source.extractItem(i, 1, true);
            for (int j = 0; !s.isEmpty() && j < items.size(); j++) {
                ItemStack in = items.get(j);
                if (in.isEmpty() || ItemStack.isSameItemSameComponents(in, s) && in.getCount() < in.getMaxStackSize()) {
                    ItemStack got = source.extractItem(i, 1, false);
                    if (in.isEmpty()) items.set(j, got); else in.grow(got.getCount());
                    return true;
                }
            }
        }
        return false;
    }
}

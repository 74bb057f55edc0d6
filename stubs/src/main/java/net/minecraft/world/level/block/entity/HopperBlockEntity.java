// Stand-in for Minecraft: net.minecraft.world.level.block.entity.HopperBlockEntity, with only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** A hopper's five slots; every 8 ticks, while enabled, it passes one item to the item handler it faces. */
public class HopperBlockEntity extends BaseContainerBlockEntity {
    private int cooldown;

    public HopperBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.HOPPER, pos, state, 5); }

    /** The hopper's server ticker: pushes into the faced block's item handler capability (side facing back). */
    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        if (--hopper.cooldown > 0 || !state.getValue(HopperBlock.ENABLED)) return;
        Direction facing = state.getValue(HopperBlock.FACING);
        IItemHandler target = level.getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK,
                pos.relative(facing), facing.getOpposite());
        if (target == null) return;
        for (ItemStack s : hopper.items) {
            if (!s.isEmpty() && ItemHandlerHelper.insertItem(target, s.copyWithCount(1), false).isEmpty()) {
                s.shrink(1);
                hopper.setChanged();
                hopper.cooldown = 8;
                return;
            }
        }
    }
}

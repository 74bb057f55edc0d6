// Stand-in for Minecraft: net.minecraft.world.item.DoubleHighBlockItem, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** A block item for a two-block-high block; the block places its own upper half when placed. */
public class DoubleHighBlockItem extends BlockItem {
    public DoubleHighBlockItem(Block block, Properties properties) { super(block, properties); }
}

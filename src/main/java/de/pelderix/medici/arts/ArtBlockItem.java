package de.pelderix.medici.arts;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * The item of an art block: foil when it bears a masterwork, the artwork's
 * description in the hover text.
 */
public class ArtBlockItem extends BlockItem {

    public ArtBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // A stack without an artwork component is never foil.
        Artwork a = stack.get(ArtsRegistry.ARTWORK.get());
        return a != null && a.masterwork();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        Artwork a = stack.get(ArtsRegistry.ARTWORK.get());
        if (a != null) {
            // Description lines are added after the existing tooltip lines. Without an artwork the
            // tooltip is left unchanged.
            a.describe(lines::add);
        }
    }
}

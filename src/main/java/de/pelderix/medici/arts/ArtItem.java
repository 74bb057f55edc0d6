/*
 * Defines the one item type used for every artwork; both the shimmer and the tooltip come from the
 * Artwork component on each stack.
 */
package de.pelderix.medici.arts;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Shared item for artworks — the {@link Artwork} data component carries everything about the piece. */
public class ArtItem extends Item {

    public ArtItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        Artwork art = stack.get(ArtsRegistry.ARTWORK.get());
        // Only stacks whose artwork is marked masterwork shimmer; a stack without the component
        // never does.
        return art != null && art.masterwork();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag flag) {
        Artwork art = stack.get(ArtsRegistry.ARTWORK.get());
        if (art != null) {
            // Each line the artwork produces goes straight into the tooltip; a stack without an
            // artwork adds nothing.
            art.describe(tooltip::add);
        }
    }
}

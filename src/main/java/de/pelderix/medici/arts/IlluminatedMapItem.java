/*
 * Keeps every placement rule of the portrait item and overrides only create, so placing it spawns
 * an IlluminatedMapEntity instead.
 */
package de.pelderix.medici.arts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class IlluminatedMapItem extends PortraitItem {

    public IlluminatedMapItem(Item.Properties properties) {
        super(properties);
    }

    protected ArtHangingEntity create(Level level, BlockPos pos, Direction dir, ItemStack stack) {
        return new IlluminatedMapEntity(level, pos, dir, stack);
    }
}

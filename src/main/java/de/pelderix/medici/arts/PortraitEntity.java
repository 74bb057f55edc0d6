/*
 * Binds the hanging art entity to the PORTRAIT_ENTITY type. One constructor takes a type for
 * loading, and the other places the entity from a position, a facing and an item.
 */
package de.pelderix.medici.arts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A portrait hung on a wall.
 */
public class PortraitEntity extends ArtHangingEntity {

    public PortraitEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    public PortraitEntity(Level level, BlockPos pos, Direction dir, ItemStack item) {
        super(ArtsRegistry.PORTRAIT_ENTITY.get(), level, pos, dir, item);
    }
}

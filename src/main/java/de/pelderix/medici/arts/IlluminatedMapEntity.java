/*
 * A hanging art entity for illuminated maps, with one constructor for loading by entity type and
 * one that places it from a position, a facing and an item.
 */
package de.pelderix.medici.arts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class IlluminatedMapEntity extends ArtHangingEntity {

    public IlluminatedMapEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    public IlluminatedMapEntity(Level level, BlockPos pos, Direction dir, ItemStack item) {
        super(ArtsRegistry.ILLUMINATED_MAP_ENTITY.get(), level, pos, dir, item);
    }
}

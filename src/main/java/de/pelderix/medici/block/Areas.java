package de.pelderix.medici.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Radius checks against the entity-ticking state of chunks. */
public final class Areas {
    private Areas() {}

    /** Is every chunk within a square of the given radius around {@code center}
     *  currently entity-ticking? Probes every 16 blocks plus the four corners;
     *  any non-ticking probe makes the result false. */
    public static boolean entitiesLoaded(ServerLevel level, BlockPos center, int reach) {
        // With reach 20 the probes sit at -20, -4, 12 and 20 on each axis, the last step being
        // clamped to the far edge. A negative reach skips the grid and checks
        // only the corners.
        for (int dx = -reach; dx <= reach; dx = dx < reach ? Math.min(dx + 16, reach) : dx + 16) {
            for (int dz = -reach; dz <= reach; dz = dz < reach ? Math.min(dz + 16, reach) : dz + 16) {
                if (!level.isPositionEntityTicking(center.offset(dx, 0, dz)))
                    return false;
            }
        }
        // Plus the corners so diagonal reach can't sneak past the grid.
        return level.isPositionEntityTicking(center.offset(reach, 0, reach))
                && level.isPositionEntityTicking(center.offset(-reach, 0, -reach))
                && level.isPositionEntityTicking(center.offset(reach, 0, -reach))
                && level.isPositionEntityTicking(center.offset(-reach, 0, reach));
    }
}

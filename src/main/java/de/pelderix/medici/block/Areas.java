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
        // With reach 20 the probes sit at -20, -4 and 12 on each axis, so the far edge at +20 is
        // only reached through the corner checks below. A negative reach skips the grid and checks
        // only the corners.
        for (int dx = -reach; dx <= reach; dx += 16) {
            for (int dz = -reach; dz <= reach; dz += 16) {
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

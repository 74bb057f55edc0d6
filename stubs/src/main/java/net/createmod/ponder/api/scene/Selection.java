// Stand-in for the Ponder library: net.createmod.ponder.api.scene.Selection, with only what the mod calls.
package net.createmod.ponder.api.scene;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;

/** A set of positions in a scene. */
public record Selection(Set<BlockPos> positions) {
    public static Selection box(int x0, int y0, int z0, int x1, int y1, int z1) {
        Set<BlockPos> out = new LinkedHashSet<>();
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++)
            for (int y = Math.min(y0, y1); y <= Math.max(y0, y1); y++)
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++)
                    out.add(new BlockPos(x, y, z));
        return new Selection(out);
    }
}

// Stand-in for the Ponder library: net.createmod.ponder.api.scene.SceneBuildingUtil, with only what the mod calls.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/** Helpers for naming places in a scene of the given size. */
public class SceneBuildingUtil {
    private final int sizeX, sizeY, sizeZ;
    private final Select select = new Select();
    private final Grid grid = new Grid();
    private final Vectors vector = new Vectors();

    public SceneBuildingUtil(int sizeX, int sizeY, int sizeZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
    }

    public Select select() { return select; }
    public Grid grid() { return grid; }
    public Vectors vector() { return vector; }

    public class Select {
        public Selection layer(int y) {
            return Selection.box(0, y, 0, sizeX - 1, y, sizeZ - 1);
        }

        public Selection position(BlockPos pos) {
            return position(pos.getX(), pos.getY(), pos.getZ());
        }

        public Selection position(int x, int y, int z) {
            return Selection.box(x, y, z, x, y, z);
        }

        public Selection fromTo(int x0, int y0, int z0, int x1, int y1, int z1) {
            return Selection.box(x0, y0, z0, x1, y1, z1);
        }
    }

    public static class Grid {
        public BlockPos at(int x, int y, int z) {
            return new BlockPos(x, y, z);
        }
    }

    public static class Vectors {
        public Vec3 of(double x, double y, double z) {
            return new Vec3(x, y, z);
        }

        public Vec3 centerOf(BlockPos pos) {
            return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        }

        public Vec3 topOf(BlockPos pos) {
            return new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        }

        /** The middle of the block's face on the given side. */
        public Vec3 blockSurface(BlockPos pos, Direction side) {
            return new Vec3(pos.getX() + 0.5 + side.getStepX() * 0.5, pos.getY() + 0.5 + side.getStepY() * 0.5,
                    pos.getZ() + 0.5 + side.getStepZ() * 0.5);
        }
    }
}

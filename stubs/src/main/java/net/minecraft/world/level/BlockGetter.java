// Stand-in for Minecraft: net.minecraft.world.level.BlockGetter, with only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** Reads blocks by position. */
public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    default int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(); }

    /**
     * Walks the ray in steps of 1/32 block and stops at the first block shape (or fluid, when the
     * context asks) it enters; the face is the side it came in through.
     */
    default BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo(), d = to.subtract(from);
        // Sampled in 1/32-block steps here, so a shape thinner than a step can be passed over; the
        // game walks each block cell the ray crosses and clips shapes exactly.
        int steps = Math.max(1, (int) Math.ceil(d.length() * 32));
        Vec3 prev = from;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(d.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            BlockState s = getBlockState(pos);
            java.util.List<AABB> boxes = new java.util.ArrayList<>();
            // A stopping fluid counts as a full cube here; the game uses the fluid's own shape.
            if (ctx.stopsAt(getFluidState(pos))) boxes.add(new AABB(0, 0, 0, 1, 1, 1));
            boxes.addAll(ctx.getBlockShape(s, this, pos).toAabbs());
            boolean hit = false;
            for (AABB b : boxes) hit |= b.move(pos).contains(p);
            if (hit) {
                Vec3 m = p.subtract(prev);
                double ax = Math.abs(m.x), ay = Math.abs(m.y), az = Math.abs(m.z);
                Direction face = ax >= ay && ax >= az ? (m.x > 0 ? Direction.WEST : Direction.EAST)
                        : ay >= az ? (m.y > 0 ? Direction.DOWN : Direction.UP) : (m.z > 0 ? Direction.NORTH : Direction.SOUTH);
                // The hit lies on the face the ray enters through (the first box it enters), not a step inside.
                double first = 2;
                for (AABB b : boxes) {
                    AABB w = b.move(pos);
                    double[] lo = {w.minX, w.minY, w.minZ}, hi = {w.maxX, w.maxY, w.maxZ};
                    double[] a = {from.x, from.y, from.z}, dd = {d.x, d.y, d.z};
                    double near = 0, far = 1;
                    int axis = -1;
                    for (int k = 0; k < 3 && near <= far; k++) {
                        if (dd[k] == 0) { if (a[k] < lo[k] || a[k] > hi[k]) far = -1; continue; }
                        double t1 = (lo[k] - a[k]) / dd[k], t2 = (hi[k] - a[k]) / dd[k];
                        if (Math.min(t1, t2) > near) { near = Math.min(t1, t2); axis = k; }
                        far = Math.min(far, Math.max(t1, t2));
                    }
                    if (axis >= 0 && near <= far && near < first) {
                        first = near;
                        face = axis == 0 ? (dd[0] > 0 ? Direction.WEST : Direction.EAST)
                                : axis == 1 ? (dd[1] > 0 ? Direction.DOWN : Direction.UP) : (dd[2] > 0 ? Direction.NORTH : Direction.SOUTH);
                    }
                }
                return new BlockHitResult(first <= 1 ? from.add(d.scale(first)) : p, face, pos, false);
            }
            prev = p;
        }
        Vec3 m = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(m.x, m.y, m.z), BlockPos.containing(to.x, to.y, to.z));
    }

    /**
     * Fixed at 384 tall from -64 in this stub for every level; in the game these come from the
     * dimension type.
     */
    default int getHeight() { return 384; }

    default int getMinBuildHeight() { return -64; }

    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }

    default boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
}

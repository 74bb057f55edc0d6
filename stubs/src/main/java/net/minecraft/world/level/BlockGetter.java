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
        int steps = Math.max(1, (int) Math.ceil(d.length() * 32));
        Vec3 prev = from;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(d.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            BlockState s = getBlockState(pos);
            boolean hit = ctx.stopsAt(getFluidState(pos));
            for (AABB b : ctx.getBlockShape(s, this, pos).toAabbs()) hit |= b.move(pos).contains(p);
            if (hit) {
                Vec3 m = p.subtract(prev);
                double ax = Math.abs(m.x), ay = Math.abs(m.y), az = Math.abs(m.z);
                Direction face = ax >= ay && ax >= az ? (m.x > 0 ? Direction.WEST : Direction.EAST)
                        : ay >= az ? (m.y > 0 ? Direction.DOWN : Direction.UP) : (m.z > 0 ? Direction.NORTH : Direction.SOUTH);
                return new BlockHitResult(p, face, pos, false);
            }
            prev = p;
        }
        Vec3 m = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(m.x, m.y, m.z), BlockPos.containing(to.x, to.y, to.z));
    }

    default int getHeight() { return 384; }

    default int getMinBuildHeight() { return -64; }

    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }

    default boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
}

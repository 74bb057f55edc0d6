// Stand-in for Minecraft: net.minecraft.world.phys.shapes.VoxelShape, with only what the mod calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

/** A shape as a list of boxes in block-local coordinates (0-1). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    public AABB bounds() {
        // The game throws UnsupportedOperationException here, with the same message.
        if (boxes.isEmpty()) throw new IllegalStateException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB a : boxes) b = b.minmax(a);
        return b;
    }

    public double min(net.minecraft.core.Direction.Axis axis) {
        return isEmpty() ? Double.POSITIVE_INFINITY : switch (axis) {
            case X -> bounds().minX;
            case Y -> bounds().minY;
            case Z -> bounds().minZ;
        };
    }

    public double max(net.minecraft.core.Direction.Axis axis) {
        return isEmpty() ? Double.NEGATIVE_INFINITY : switch (axis) {
            case X -> bounds().maxX;
            case Y -> bounds().maxY;
            case Z -> bounds().maxZ;
        };
    }

    public VoxelShape move(double x, double y, double z) {
        return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList());
    }

    /** Whether one of the boxes covers the whole cell. */
    public boolean isFullBlock() {
        return boxes.stream().anyMatch(b -> b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1);
    }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}

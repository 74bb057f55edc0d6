/*
 * Turns sets of pixel boxes {x1,y1,z1,x2,y2,z2}, drawn for a north-facing block, into VoxelShapes.
 * of unions them unchanged. rotate turns each box about the vertical axis to a facing before the
 * union. horizontal builds one shape per horizontal facing, so blocks can look their shape up by
 * state.
 */
package de.pelderix.medici.building;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Hitbox plumbing: absolute pixel boxes {x1,y1,z1,x2,y2,z2} in the north
 *  orientation, rotated per facing at shape-build time. */
public final class Boxes {
    private Boxes() {}

    public static final double[][] FULL = {{0, 0, 0, 16, 16, 16}};

    public static VoxelShape of(double[][] boxes) {
        VoxelShape s = Shapes.empty();
        for (double[] b : boxes) {
            s = Shapes.or(s, Block.box(b[0], b[1], b[2], b[3], b[4], b[5]));
        }
        return s;
    }

    /** Rotate a north-space box set to the given horizontal facing. */
    public static VoxelShape rotate(double[][] boxes, Direction d) {
        VoxelShape s = Shapes.empty();
        for (double[] b : boxes) {
            // Only x and z change; y is passed through. For example, the strip {0,0,0,16,8,4}
            // along the north edge becomes z 12..16 for SOUTH, x 0..4 for WEST and x 12..16 for
            // EAST. NORTH, and any vertical direction, keeps the box unchanged.
            double[] ds = switch (d) {
                case SOUTH -> new double[] {16 - b[3], 16 - b[5], 16 - b[0], 16 - b[2]};
                case WEST -> new double[] {b[2], 16 - b[3], b[5], 16 - b[0]};
                case EAST -> new double[] {16 - b[5], b[0], 16 - b[2], b[3]};
                default -> new double[] {b[0], b[2], b[3], b[5]};
            };
            s = Shapes.or(s, Block.box(ds[0], b[1], ds[1], ds[2], b[4], ds[3]));
        }
        return s;
    }

    public static Map<Direction, VoxelShape> horizontal(double[][] boxes) {
        Map<Direction, VoxelShape> m = new EnumMap<>(Direction.class);
        for (Direction d : Direction.Plane.HORIZONTAL) m.put(d, rotate(boxes, d));
        return m;
    }
}

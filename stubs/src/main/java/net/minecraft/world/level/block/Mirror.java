// Stand-in for Minecraft: net.minecraft.world.level.block.Mirror, with only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirroring amounts to for something facing d. */
    public Rotation getRotation(Direction d) {
        return switch (this) {
            case LEFT_RIGHT -> d.getAxis() == Direction.Axis.Z ? Rotation.CLOCKWISE_180 : Rotation.NONE;
            case FRONT_BACK -> d.getAxis() == Direction.Axis.X ? Rotation.CLOCKWISE_180 : Rotation.NONE;
            default -> Rotation.NONE;
        };
    }

    public Direction mirror(Direction d) { return getRotation(d).rotate(d); }
}

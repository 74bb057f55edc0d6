// Stand-in for Minecraft: net.minecraft.world.entity.decoration.HangingEntity, with only what the mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** An entity hung on the wall block behind its anchor position, facing away from that wall. */
public abstract class HangingEntity extends Entity {
    protected BlockPos pos;
    protected Direction direction = Direction.SOUTH;
    private int checkInterval;

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    protected HangingEntity(EntityType<? extends HangingEntity> type, Level level, BlockPos pos) {
        this(type, level);
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }

    @Override
    public Direction getDirection() { return direction; }

    protected void setDirection(Direction facing) {
        this.direction = facing;
        setYRot(facing.get2DDataValue() * 90);
        recalculateBoundingBox();
    }

    protected void recalculateBoundingBox() {
        if (pos == null || direction == null) return;
        AABB box = calculateBoundingBox(pos, direction);
        Vec3 c = box.getCenter();
        setPos(c.x, c.y, c.z);
    }

    @Override
    protected AABB makeBoundingBox() {
        return pos == null || direction == null ? super.makeBoundingBox() : calculateBoundingBox(pos, direction);
    }

    protected AABB calculateBoundingBox(BlockPos pos, Direction direction) {
        Vec3 c = Vec3.atCenterOf(pos).relative(direction, -0.46875);
        return AABB.ofSize(c, direction.getAxis() == Direction.Axis.X ? 0.0625 : 1.0, 1.0,
                direction.getAxis() == Direction.Axis.Z ? 0.0625 : 1.0);
    }

    /** Hangs while the wall behind it is not air. */
    public boolean survives() {
        // Only the block directly behind is checked, while Minecraft requires a solid wall across
        // the whole face, free space in front and no overlapping hanging entity.
        return pos != null && !level().getBlockState(pos.relative(direction.getOpposite())).isAir();
    }

    public abstract void dropItem(Entity breaker);

    public abstract void playPlacementSound();

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && checkInterval++ >= 100) {
            checkInterval = 0;
            if (!isRemoved() && !survives()) {
                discard();
                dropItem(null);
            }
        }
    }

    @Override
    public boolean isPickable() { return true; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        if (!isRemoved() && !level().isClientSide()) {
            kill();
            dropItem(source.getEntity());
        }
        return true;
    }

    @Override
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (pos != null) {
            tag.putInt("TileX", pos.getX());
            tag.putInt("TileY", pos.getY());
            tag.putInt("TileZ", pos.getZ());
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        pos = new BlockPos(tag.getInt("TileX"), tag.getInt("TileY"), tag.getInt("TileZ"));
    }
}

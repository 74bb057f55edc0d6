// Stand-in for Minecraft: net.minecraft.world.entity.decoration.Painting, with only what the mod calls.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Painting extends HangingEntity {
    private Holder<PaintingVariant> variant;

    public Painting(EntityType<? extends Painting> type, Level level) {
        super(type, level);
    }

    public Painting(Level level, BlockPos pos, Direction facing, Holder<PaintingVariant> variant) {
        super(EntityType.PAINTING, level, pos);
        this.variant = variant;
        setDirection(facing);
    }

    public Holder<PaintingVariant> getVariant() { return variant; }

    public void setVariant(Holder<PaintingVariant> variant) {
        this.variant = variant;
        recalculateBoundingBox();
    }

    @Override
    protected AABB calculateBoundingBox(BlockPos pos, Direction direction) {
        int w = variant == null ? 1 : variant.value().width();
        int h = variant == null ? 1 : variant.value().height();
        Vec3 c = Vec3.atCenterOf(pos).relative(direction, -0.46875)
                .relative(direction.getCounterClockWise(), w % 2 == 0 ? 0.5 : 0.0)
                .relative(Direction.UP, h % 2 == 0 ? 0.5 : 0.0);
        Direction.Axis axis = direction.getAxis();
        return AABB.ofSize(c, axis == Direction.Axis.X ? 0.0625 : w, h, axis == Direction.Axis.Z ? 0.0625 : w);
    }

    @Override
    public void dropItem(Entity breaker) {
        if (!level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) return;
        if (breaker instanceof Player p && p.hasInfiniteMaterials()) return;
        // Minecraft also plays the painting break sound when drops are on; this stub breaks
        // silently.
        spawnAtLocation(Items.PAINTING);
    }

    @Override
    public void playPlacementSound() { }

    @Override
    public ItemStack getPickResult() { return new ItemStack(Items.PAINTING); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putByte("facing", (byte) direction.get2DDataValue());
        if (variant != null) variant.unwrapKey().ifPresent(k -> tag.putString("variant", k.location().toString()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("variant"));
        if (id != null) level().registryAccess().registryOrThrow(Registries.PAINTING_VARIANT).getHolder(id).ifPresent(v -> variant = v);
        direction = Direction.from2DDataValue(tag.getByte("facing"));
        setDirection(direction);
    }
}

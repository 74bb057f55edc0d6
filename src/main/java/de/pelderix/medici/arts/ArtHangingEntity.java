/*
 * Keeps one copy of a painting item on a wall and sizes the entity from the Artwork attached to
 * that item. The hitbox, the drop, the pick result, the save data and the client spawn data all
 * work from the single item field. That field must be set before setDirection runs, because
 * HangingEntity.setDirection rebuilds the bounding box, and calculateBoundingBox reads widthBlocks
 * and heightBlocks from the item. Each path that fills the field follows that order: the placing
 * constructor, the NBT load and the spawn-data read. The facing travels three ways: a 2D data
 * value in the save and in the spawn data, and a 3D data value in the add-entity packet.
 */
package de.pelderix.medici.arts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link HangingEntity} that carries an {@link ArtItem}'s {@link Artwork} — size from the
 * painting (1–4 blocks), pick-up via middle-click, the painting-break sound on breaking.
 */
public abstract class ArtHangingEntity extends HangingEntity implements IEntityWithComplexSpawn {

    /**
     * Starts empty. It is replaced by the placing constructor (a one-count copy), by
     * readAdditionalSaveData and by readSpawnData; a load without an "item" key puts it back to
     * EMPTY.
     */
    protected ItemStack item = ItemStack.EMPTY;

    protected ArtHangingEntity(EntityType<? extends HangingEntity> type, Level level) {
        super(type, level);
    }

    protected ArtHangingEntity(EntityType<? extends HangingEntity> type, Level level,
                               BlockPos pos, Direction facing, ItemStack item) {
        super(type, level, pos);
        // Copying with a count of 1 keeps one piece per entity, and later changes to the caller's
        // stack do not reach it.
        this.item = item.copyWithCount(1);
        // Runs after the item is stored, so the box rebuilt here already has the artwork's size.
        setDirection(facing);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // No synced data — the item travels through spawn data instead.
    }

    /** The carried stack, for pick-up results and break loot. */
    public ItemStack item() {
        return item;
    }

    /** The carried {@link Artwork}, or null if missing. */
    public @Nullable Artwork artwork() {
        // Also returns null when the stack has no ARTWORK component, which includes the EMPTY
        // default.
        return item == null ? null : item.get(ArtsRegistry.ARTWORK.get());
    }

    /** Artworks span at most 4×4 blocks. */
    public int widthBlocks() {
        Artwork a = artwork();
        // The width dims()[0] is clamped to 1..4, so 0 gives 1 and 7 gives 4; without an artwork
        // the width is 1.
        return a == null ? 1 : Math.max(1, Math.min(4, a.dims()[0]));
    }

    /**
     * Same clamping as widthBlocks, applied to dims()[1].
     */
    public int heightBlocks() {
        Artwork a = artwork();
        return a == null ? 1 : Math.max(1, Math.min(4, a.dims()[1]));
    }

    /** Multi-block hitbox, centered on the anchor block for odd sizes, shifted half a block for even ones. */
    @Override
    protected AABB calculateBoundingBox(BlockPos pos, Direction direction) {
        // Moves back from the anchor block's centre, away from the facing, by 15/32 of a block.
        // That leaves the centre 1/32 from the wall face, so a box 1/16 deep sits flush against
        // the wall.
        Vec3 center = Vec3.atCenterOf(pos).relative(direction, -0.46875);
        int w = widthBlocks();
        int h = heightBlocks();
        // Even sizes need a half-block offset to cover whole blocks. With w=2 the centre moves 0.5
        // counter-clockwise, so the box spans the anchor and its neighbour. With h=3 there is no
        // shift, and one block is covered above and one below the anchor.
        Vec3 origin = center.relative(direction.getCounterClockWise(), w % 2 == 0 ? 0.5 : 0.0)
                .relative(Direction.UP, h % 2 == 0 ? 0.5 : 0.0);
        Direction.Axis axis = direction.getAxis();
        // Only the axis the entity faces gets the 1/16 depth. The other horizontal axis gets the
        // width, and y gets the height.
        return AABB.ofSize(origin,
                axis == Direction.Axis.X ? 0.0625 : w,
                h,
                axis == Direction.Axis.Z ? 0.0625 : w);
    }

    @Override
    public void dropItem(@Nullable Entity breaker) {
        // With doEntityDrops off, nothing drops and no break sound plays.
        if (!level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) {
            return;
        }
        // Plays before the creative check, so a player with infinite materials hears the break but
        // gets no item.
        playSound(SoundEvents.PAINTING_BREAK, 1.0F, 1.0F);
        if (breaker instanceof Player p && p.hasInfiniteMaterials()) {
            return;
        }
        // Drops a copy so the new item entity does not share the stack held by this entity.
        spawnAtLocation(item.copy());
    }

    @Override
    public void playPlacementSound() {
        playSound(SoundEvents.PAINTING_PLACE, 1.0F, 1.0F);
    }

    @Override
    public ItemStack getPickResult() {
        return item.copy();
    }

    // Hanging art is placed directly, without rotation or interpolation.
    @Override
    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        // Yaw and pitch are dropped; the rotation comes only from setDirection.
        setPos(x, y, z);
    }

    @Override
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        // The step count is ignored, so the client snaps to the new position instead of
        // interpolating.
        setPos(x, y, z);
    }

    @Override
    public Vec3 trackingPosition() {
        // Tracking uses the anchor block's lower corner rather than the offset entity position.
        return Vec3.atLowerCornerOf(pos);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putByte("facing", (byte) direction.get2DDataValue());
        // An empty item is left out, which makes readAdditionalSaveData fall back to EMPTY.
        if (!item.isEmpty()) {
            tag.put("item", item.save(registryAccess()));
        }
        super.addAdditionalSaveData(tag);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        item = tag.contains("item")
                ? ItemStack.parseOptional(registryAccess(), tag.getCompound("item"))
                : ItemStack.EMPTY;
        // Sets the field directly and does not call setDirection yet, so the box is not built
        // before the superclass has restored its state.
        direction = Direction.from2DDataValue(tag.getByte("facing"));
        super.readAdditionalSaveData(tag);
        // Runs last, so the box is rebuilt once the item, the facing and the superclass's data are
        // all in place.
        setDirection(direction);
    }

    // ----------------------------------------------------------- spawn plumbing

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        // Sends the facing as a 3D data value in the packet's data int, which recreateFromPacket
        // decodes with from3DDataValue.
        return new ClientboundAddEntityPacket(this, direction.get3DDataValue(), getPos());
    }

    @Override
    public void recreateFromPacket(ClientboundAddEntityPacket packet) {
        super.recreateFromPacket(packet);
        setDirection(Direction.from3DDataValue(packet.getData()));
    }

    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buffer) {
        // The order is item, anchor, facing byte, and readSpawnData must read in that same order.
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, item);
        buffer.writeBlockPos(pos);
        buffer.writeByte(direction.get2DDataValue());
    }

    @Override
    public void readSpawnData(RegistryFriendlyByteBuf buffer) {
        item = ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer);
        pos = buffer.readBlockPos();
        // The item and the anchor are already set here, so the box is built from the received
        // artwork and position.
        setDirection(Direction.from2DDataValue(buffer.readByte()));
    }
}

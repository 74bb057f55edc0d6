// Stand-in for Minecraft: net.minecraft.world.entity.Entity, with only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public abstract class Entity implements net.minecraft.network.syncher.SyncedDataHolder {
    private static int nextId;

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public float fallDistance;
    public boolean noPhysics;
    public boolean horizontalCollision;
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private boolean onGround;
    private boolean noGravity, invulnerable, silent, shiftKeyDown, sprinting, inWater;
    private AABB bb;
    private RemovalReason removalReason;
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private CompoundTag persistentData;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private java.util.Collection<ItemEntity> capturedDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        defineSynchedData(b);
        this.entityData = b.build();
        setPos(0, 0, 0);
    }

    /**
     * Defines nothing, where Minecraft's Entity registers its shared flags, air supply, custom
     * name and pose before subclasses add theirs.
     */
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    // ---- identity, level
    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public RandomSource getRandom() { return random; }
    public SynchedEntityData getEntityData() { return entityData; }
    public DamageSources damageSources() { return level.damageSources(); }

    // ---- position, rotation, motion
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getEyeHeight() { return getDimensions().eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }
    public Vec3 trackingPosition() { return position(); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBoundingBox();
    }

    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(double x, double y, double z) { setPos(x, y, z); }
    public void moveTo(Vec3 v) { setPos(v); }
    public void absMoveTo(double x, double y, double z) { setPos(x, y, z); }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) { moveTo(x, y, z, yRot, xRot); }

    /**
     * Moves by the full vector with no collision, step-up, ground check or fall tracking, unlike
     * Minecraft's move.
     */
    public void move(MoverType type, Vec3 v) {
        setPos(x + v.x, y + v.y, z + v.z);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void addDeltaMovement(Vec3 v) { this.deltaMovement = deltaMovement.add(v); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float r) { this.yRot = r; }
    public void setXRot(float r) { this.xRot = r; }
    public void setYHeadRot(float r) { }
    public void setYBodyRot(float r) { }
    /**
     * Returns the body yaw, where Minecraft's base Entity returns 0 and only living entities track
     * a separate head yaw.
     */
    public float getYHeadRot() { return yRot; }
    public Vec3 getLookAngle() {
        double f = Math.cos(-yRot * Math.PI / 180 - Math.PI), g = Math.sin(-yRot * Math.PI / 180 - Math.PI);
        double h = -Math.cos(-xRot * Math.PI / 180), i = Math.sin(-xRot * Math.PI / 180);
        return new Vec3(g * h, i, f * h);
    }
    public net.minecraft.core.Direction getDirection() { return net.minecraft.core.Direction.fromYRot(yRot); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean b) { this.onGround = b; }
    /**
     * All three read the single flag set by setInWater; Minecraft derives them from fluid contact,
     * rain and eye height.
     */
    public boolean isInWater() { return inWater; }
    public boolean isInWaterOrRain() { return inWater; }
    public boolean isUnderWater() { return inWater; }
    public void setInWater(boolean b) { this.inWater = b; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean b) { this.noGravity = b; }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public boolean closerThan(Entity e, double d) { return distanceToSqr(e) < d * d; }

    // ---- size and box
    public EntityDimensions getDimensions() {
        return type == null ? EntityDimensions.scalable(0.6f, 1.8f) : type.getDimensions();
    }
    public float getBbWidth() { return getDimensions().width(); }
    public float getBbHeight() { return getDimensions().height(); }
    protected AABB makeBoundingBox() { return getDimensions().makeBoundingBox(x, y, z); }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }

    // ---- life
    public void tick() {
        // Only counts ticks; Minecraft's tick calls baseTick, which counts there and updates fire,
        // water and fall state, while baseTick here is empty.
        tickCount++;
    }

    public void baseTick() { }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void remove(RemovalReason reason) {
        this.removalReason = reason;
        ejectPassengers();
        stopRiding();
        if (level != null) level.removeEntity(this);
    }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }

    public boolean hurt(DamageSource source, float amount) {
        // Returns true when not invulnerable, where Minecraft's base Entity.hurt returns false
        // either way.
        return !isInvulnerableTo(source);
    }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { this.invulnerable = b; }
    /**
     * Lacks Minecraft's creative-player bypass and its fire-immunity and fall-immunity checks.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved() || invulnerable && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY); }
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // Resets without calling the block's fallOn, so landing causes no fall damage here.
        if (onGround) resetFallDistance();
        else if (y < 0) fallDistance -= (float) y;
    }
    public void resetFallDistance() { fallDistance = 0; }
    public void handleEntityEvent(byte id) { }
    public boolean fireImmune() { return false; }
    /**
     * Fire is not tracked; both calls are ignored.
     */
    public void setRemainingFireTicks(int t) { }
    public void clearFire() { }

    // ---- interaction
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean isPickable() { return false; }
    public ItemStack getPickResult() { return ItemStack.EMPTY; }
    public boolean isAttackable() { return true; }

    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0f); }
    public ItemEntity spawnAtLocation(ItemLike item) { return spawnAtLocation(new ItemStack(item), 0.0f); }
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level == null || level.isClientSide()) return null;
        ItemEntity e = new ItemEntity(level, x, y + yOffset, z, stack);
        e.setDefaultPickUpDelay();
        if (capturedDrops != null) capturedDrops.add(e);
        else level.addFreshEntity(e);
        return e;
    }

    /** While a list is set, spawnAtLocation collects the drops into it instead of spawning them. */
    public java.util.Collection<ItemEntity> captureDrops(java.util.Collection<ItemEntity> drops) {
        var old = capturedDrops;
        capturedDrops = drops;
        return old;
    }

    // ---- sound
    public void playSound(SoundEvent sound, float volume, float pitch) { }
    public void playSound(SoundEvent sound) { }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean b) { this.silent = b; }
    protected void playStepSound(BlockPos pos, BlockState state) { }

    // ---- names, tags, data
    public Component getName() { return customName != null ? customName : getTypeName(); }
    public Component getTypeName() { return type == null ? Component.literal("entity") : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }
    public void setCustomName(Component name) { this.customName = name; }
    public void setCustomNameVisible(boolean b) { }
    public String getScoreboardName() { return uuid.toString(); }
    public net.minecraft.world.scores.PlayerTeam getTeam() {
        MinecraftServer server = getServer();
        return server == null ? null : server.getScoreboard().getPlayersTeam(getScoreboardName());
    }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> t) {
        return (T) attachments.computeIfAbsent(t, k -> k.createDefault(this));
    }
    public <T> T getData(Supplier<AttachmentType<T>> t) { return getData(t.get()); }
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> t, T value) { return (T) attachments.put(t, value); }
    public <T> T setData(Supplier<AttachmentType<T>> t, T value) { return setData(t.get(), value); }
    public boolean hasData(AttachmentType<?> t) { return attachments.containsKey(t); }
    public boolean hasData(Supplier<? extends AttachmentType<?>> t) { return hasData(t.get()); }
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> t) { return (T) attachments.remove(t); }

    /**
     * Writes X, Y, Z, Yaw, Pitch and a plain-text CustomName, where Minecraft uses Pos, Rotation
     * and Motion lists and a JSON name; motion, tags and flags are not written, so load restores
     * only position, rotation, UUID, name and NeoForgeData.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    /**
     * Always true, where Minecraft's save returns false for a passenger or for a removed entity
     * that should not be saved.
     */
    public boolean save(CompoundTag tag) {
        if (type != null) tag.putString("id", EntityType.getKey(type).toString());
        saveWithoutId(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData");
        readAdditionalSaveData(tag);
    }

    // ---- states
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { this.shiftKeyDown = b; }
    /**
     * Crouching is only the shift flag here; Minecraft's isCrouching checks for the CROUCHING
     * pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isSteppingCarefully() { return shiftKeyDown; }
    public boolean isDiscrete() { return shiftKeyDown; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean b) { this.sprinting = b; }
    public boolean isSpectator() { return false; }
    /**
     * Fixed false, where Minecraft reads invisibility and glowing from the synced shared flags.
     */
    public boolean isInvisible() { return false; }
    public boolean isCurrentlyGlowing() { return false; }
    public boolean isSecondaryUseActive() { return shiftKeyDown; }

    // ---- passengers and vehicle
    public List<Entity> getPassengers() { return passengers; }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.getFirst(); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
    protected boolean canRide(Entity vehicle) { return true; }
    public Entity getControllingPassenger() { return null; }
    public boolean shouldRiderSit() { return true; }

    public boolean startRiding(Entity v) { return startRiding(v, false); }
    public boolean startRiding(Entity v, boolean force) {
        // Unlike Minecraft, this does not refuse a vehicle that already rides this entity
        // somewhere up its chain.
        if (v == this || v == vehicle || !force && (!canRide(v) || !v.canAddPassenger(this))) return false;
        if (vehicle != null) stopRiding();
        vehicle = v;
        v.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void ejectPassengers() {
        for (Entity p : new ArrayList<>(passengers)) p.stopRiding();
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        return new Vec3(0, dimensions.height(), 0);
    }

    public Vec3 getVehicleAttachmentPoint(Entity vehicle) { return new Vec3(0, 0, 0); }

    // ---- network
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
        return new ClientboundAddEntityPacket(this, 0, blockPosition());
    }

    /**
     * Keeps this entity's own id, where Minecraft also sets the id from the packet.
     */
    public void recreateFromPacket(ClientboundAddEntityPacket packet) {
        moveTo(packet.getX(), packet.getY(), packet.getZ(), packet.getYRot(), packet.getXRot());
        setDeltaMovement(packet.getXa(), packet.getYa(), packet.getZa());
        setUUID(packet.getUUID());
    }

    @Override
    public void onSyncedDataUpdated(net.minecraft.network.syncher.EntityDataAccessor<?> accessor) { }

    public boolean equals(Object o) { return o instanceof Entity e && e.id == id; }
    public int hashCode() { return id; }
    public String toString() { return getClass().getSimpleName() + "[" + id + " " + x + "," + y + "," + z + "]"; }
}

// Stand-in for Minecraft: net.minecraft.world.entity.LivingEntity, with only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, Double> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float yBodyRot, yHeadRot;
    public int hurtTime, deathTime;
    protected boolean dead;
    private LivingEntity lastHurtByMob;
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier s = type == null ? null : DefaultAttributes.getSupplier(type);
        if (s != null) attributes.putAll(s.values());
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
    }

    // ---- attributes and health
    public double getAttributeValue(Attribute a) { return attributes.getOrDefault(a, a.getDefaultValue()); }
    public double getAttributeBaseValue(Attribute a) { return getAttributeValue(a); }
    public void setAttributeBaseValue(Attribute a, double v) { attributes.put(a, a.sanitizeValue(v)); }
    public float getSpeed() { return (float) getAttributeValue(Attributes.MOVEMENT_SPEED); }
    public float getHealth() { return health; }
    public void setHealth(float h) { this.health = Math.max(0, Math.min(getMaxHealth(), h)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    public boolean isAlive() { return !isRemoved() && health > 0; }
    public boolean isBaby() { return false; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage is taken in full, with no armor reduction and no invulnerability ticks as in
        // Minecraft.
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        hurtTime = 10;
        setHealth(health - amount);
        playSound(getHurtSound(source), getSoundVolume(), 1.0f);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        // Posts no death event and removes the entity at once, where Minecraft removes it only
        // after its death animation.
        dead = true;
        playSound(getDeathSound(), getSoundVolume(), 1.0f);
        if (level() instanceof ServerLevel sl) dropAllDeathLoot(sl, source);
        remove(RemovalReason.KILLED);
    }

    /** Drops are captured, handed to the drops event, and spawned unless it is cancelled. */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        captureDrops(drops);
        // Here a hit by any mob counts as recent, where Minecraft counts only a recent player hit.
        dropCustomDeathLoot(level, source, lastHurtByMob != null);
        captureDrops(null);
        var e = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, lastHurtByMob != null));
        if (!e.isCanceled()) drops.forEach(level::addFreshEntity);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    @Override
    public void kill() {
        // Ends without the damage and drop path that Minecraft's kill goes through.
        setHealth(0);
        super.kill();
    }

    // ---- ticking and movement
    @Override
    public void tick() {
        super.tick();
        if (hurtTime > 0) hurtTime--;
        aiStep();
    }

    public void aiStep() {
        if (!level().isClientSide()) serverAiStep();
        travel(getDeltaMovement());
    }

    protected void serverAiStep() {
    }

    public void travel(Vec3 motion) {
        // Adds no gravity or collision, unlike Minecraft's travel.
        if (motion.lengthSqr() > 1.0E-7) setPos(position().add(motion));
        setDeltaMovement(motion.scale(0.6));
    }

    public float getYBodyRot() { return yBodyRot; }
    @Override
    public void setYBodyRot(float r) { this.yBodyRot = r; }
    @Override
    public float getYHeadRot() { return yHeadRot; }
    @Override
    public void setYHeadRot(float r) { this.yHeadRot = r; }

    // ---- equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public boolean isHolding(net.minecraft.world.item.Item item) {
        return getMainHandItem().is(item) || getOffhandItem().is(item);
    }

    /** Plays the pick-up of count items of the entity; nothing to show here. */
    public void take(Entity entity, int count) { }

    /**
     * Both swings do nothing, where Minecraft starts the arm-swing animation.
     */
    public void swing(InteractionHand hand) { }
    public void swing(InteractionHand hand, boolean broadcast) { }

    // ---- sounds
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }
    protected float getSoundVolume() { return 1.0f; }

    // ---- save data
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Loaded health is not clamped to the maximum, unlike Minecraft, which goes through
        // setHealth.
        if (tag.contains("Health")) health = tag.getFloat("Health");
    }
}

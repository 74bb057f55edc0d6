// Stand-in for Minecraft: net.minecraft.world.entity.vehicle.Boat, with only what the mod calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A boat: riders board by using it; the input turns and pushes it straight, without water physics. */
public abstract class Boat extends Entity {
    private boolean inputLeft, inputRight, inputUp, inputDown;
    private float deltaRotation;

    protected Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public abstract Item getDropItem();

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isSecondaryUseActive()) return InteractionResult.PASS;
        if (!level().isClientSide()) return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
        return InteractionResult.SUCCESS;
    }

    /**
     * The game's boat builds up damage and breaks only past a threshold or on a creative hit; this
     * one breaks on any hit.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide() || isRemoved()) return false;
        if (source.getEntity() instanceof Player p && p.hasInfiniteMaterials()) discard();
        else destroy(getDropItem());
        return true;
    }

    public void destroy(Item dropItem) {
        kill();
        if (level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS)) spawnAtLocation(dropItem);
    }

    protected int getMaxPassengers() { return 2; }

    @Override
    protected boolean canAddPassenger(Entity passenger) { return getPassengers().size() < getMaxPassengers(); }

    @Override
    public Entity getControllingPassenger() { return getFirstPassenger(); }

    @Override
    public boolean isPickable() { return !isRemoved(); }

    public void setInput(boolean left, boolean right, boolean forward, boolean backward) {
        inputLeft = left;
        inputRight = right;
        inputUp = forward;
        inputDown = backward;
    }

    /**
     * A fixed value; the game averages the friction of the blocks under the boat.
     */
    public float getGroundFriction() { return 0.6f; }

    @Override
    public void tick() {
        super.tick();
        if (inputLeft) deltaRotation--;
        if (inputRight) deltaRotation++;
        setYRot(getYRot() + deltaRotation);
        deltaRotation *= 0.9f;
        double push = (inputUp ? 0.04 : 0.0) - (inputDown ? 0.005 : 0.0);
        double a = getYRot() * Math.PI / 180.0;
        Vec3 v = getDeltaMovement().add(-Math.sin(a) * push, 0.0, Math.cos(a) * push).scale(0.9);
        setDeltaMovement(v);
        if (v.lengthSqr() > 1.0E-7) setPos(position().add(v));
        for (Entity p : getPassengers()) {
            p.setPos(position().add(getPassengerAttachmentPoint(p, getDimensions(), 1.0f)));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}

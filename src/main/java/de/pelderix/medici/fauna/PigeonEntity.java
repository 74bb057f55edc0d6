/*
 * Runs a tamable flying pigeon mob whose behaviour comes from prioritised AI goals, until it
 * becomes a courier. As a courier it switches its AI off and moves only through courierTick on the
 * server. A departing courier perches, then climbs and hands its flight to PostOffice.launch. An
 * arriving one flies to the dovecote and calls PostOffice.land. Either way the entity is then
 * discarded. The scatter counter is set by frighten, counted down in aiStep and read by the
 * scatter and water goals. The homeCooldown counter gates HomeGoal. Save and load keep the
 * variant, the feather timer, the cooldown and any courier flight.
 */
package de.pelderix.medici.fauna;

import de.pelderix.medici.fauna.post.DovecoteBlockEntity;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.fauna.post.PostOffice;
import de.pelderix.medici.registry.MediciSounds;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.EventHooks;

/**
 * A city pigeon. It pecks at the ground among other pigeons, scatters to a
 * high perch when a player comes too close, gathers at water and can be tamed
 * with seeds.
 * <p>
 * Messenger pigeons are the {@linkplain #courier courier variant}: while
 * carrying cargo they fly out towards the destination {@linkplain Dovecotes
 * dovecote}, or fly in to land on it.
 */
public class PigeonEntity extends TamableAnimal implements FlyingAnimal {

    /**
     * Synced to clients. Both variant() and setVariant clamp it into the index range of VARIANTS.
     */
    static final EntityDataAccessor<Integer> VARIANT =
            SynchedEntityData.defineId(PigeonEntity.class, EntityDataSerializers.INT);
    /**
     * Holds a copy of the flight's cargo, written by becomeCourier. The cargo dropped on death is
     * taken from courier, not from this value.
     */
    static final EntityDataAccessor<ItemStack> CARGO =
            SynchedEntityData.defineId(PigeonEntity.class, EntityDataSerializers.ITEM_STACK);

    /**
     * courierTick only tests for COURIER_DEPART. Any other mode value, COURIER_ARRIVE included,
     * runs the arrival branch.
     */
    public static final int COURIER_DEPART = 1;
    public static final int COURIER_ARRIVE = 2;

    /** Variant names, indexed by the synced variant id. */
    public static final String[] VARIANTS = {"blue_bar", "checker", "ash"};

    // Client-side flap interpolation, like the vanilla flying mobs.
    public float flap;
    /**
     * These values are only updated on the client in aiStep. The o-prefixed fields keep the
     * previous tick's values for interpolation.
     */
    public float flapSpeed;
    public float oFlap;
    public float oFlapSpeed;
    /**
     * Reset to 1 on every airborne client tick and then multiplied by 0.9, so flap grows 1.8 per
     * tick in the air. On the ground the increment decays instead: 1.8, 1.62, 1.46 and so on.
     */
    private float flapping = 1.0F;

    /** Ticks of pecking the ground left. */
    public int peckTicks;

    /** Ticks left of being frightened. */
    int scatter;
    /**
     * Ticks until the next feather drop, drawn from 6000 to 11999. It is saved and restored with
     * the entity.
     */
    private int featherTime;
    /**
     * Counted down on the server in aiStep. HomeGoal will not start while it is positive.
     */
    int homeCooldown;

    /** Active courier flight, or null. */
    private PostOffice.Flight courier;
    /**
     * Either COURIER_DEPART or the arrival mode, fixed when the flight is taken on.
     */
    private int courierMode;
    /**
     * Counts up once per server tick while couriering. holdOnRidge can push it back, even below
     * zero.
     */
    private int courierTicks;

    /**
     * Kept so that callToWater can reach the goal's cooldown. It stays null until registerGoals
     * has run.
     */
    private GatherAtWaterGoal gather;

    public PigeonEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
        // The flying move control, paired with the flying navigation below, lets normal AI steer
        // the pigeon through the air.
        this.moveControl = new FlyingMoveControl(this, 12, false);
        // Starts the first feather drop somewhere between 6000 and 11999 ticks after creation.
        this.featherTime = this.random.nextInt(6000) + 6000;
    }

    public static AttributeSupplier.Builder attributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 4.0D)
                .add(Attributes.FLYING_SPEED, 0.6D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        // Flying navigation plans paths through air. It will not open doors but can pass through
        // open doorways and float on water.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        nav.setCanPassDoors(true);
        return nav;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        super.defineSynchedData(b);
        // Variant 0 is only a default. finalizeSpawn, breeding or loading set the real value.
        b.define(VARIANT, 0);
        b.define(CARGO, ItemStack.EMPTY);
    }

    public int variant() {
        // Clamping on read guards against out-of-range synced values. For example, 5 reads as 2
        // and -1 reads as 0.
        return Mth.clamp(entityData.get(VARIANT), 0, VARIANTS.length - 1);
    }

    public void setVariant(int v) {
        entityData.set(VARIANT, Mth.clamp(v, 0, VARIANTS.length - 1));
    }

    /** Make the pigeon look for water on its next goal check. */
    public void callToWater() {
        // canUse pre-decrements the cooldown, so a value of 1 reaches 0 and passes the cooldown
        // check on the very next call.
        if (gather != null) gather.cooldown = 1;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence. Scatter outranks breeding, homing, tempting, following
        // and gathering, all of which need movement.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new ScatterGoal(this));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        this.goalSelector.addGoal(2, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new HomeGoal(this));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.0D,
                s -> s.is(Tags.Items.SEEDS), false));
        this.goalSelector.addGoal(4, new FollowOwnerGoal(this, 1.0D, 6.0F, 2.0F));
        this.goalSelector.addGoal(4, gather = new GatherAtWaterGoal(this));
        this.goalSelector.addGoal(5, new FlockGoal(this));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Tags.Items.SEEDS);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        // Returns null if creation fails. In that case no chick is produced.
        PigeonEntity chick = Pigeons.PIGEON.get().create(level);
        if (chick != null) {
            // Half the time the chick takes this parent's variant. Otherwise it takes the
            // partner's, falling back to this parent's if the partner is not a pigeon.
            chick.setVariant(random.nextBoolean() ? variant()
                    : (other instanceof PigeonEntity p ? p.variant() : variant()));
            // The owner comes only from this parent. A wild parent whose partner is tame gives a
            // wild chick.
            if (isTame() && getOwnerUUID() != null) chick.tameFor(getOwnerUUID());
        }
        return chick;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A couriering pigeon carries the bag; it does not take commands.
        if (courier != null) return InteractionResult.PASS;

        // Each seed is consumed, and on the server each one has a 1 in 4 chance to tame, unless
        // the NeoForge tame event is cancelled. Entity events 7 and 6 are the vanilla tame success
        // and failure effects.
        if (!isTame() && isFood(stack)) {
            stack.consume(1, player);
            if (!level().isClientSide) {
                if (random.nextInt(4) == 0 && !EventHooks.onAnimalTame(this, player)) {
                    tame(player);
                    setPersistenceRequired();
                    level().broadcastEntityEvent(this, (byte) 7);
                } else {
                    level().broadcastEntityEvent(this, (byte) 6);
                }
            }
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        // An owner with an empty hand toggles sitting, but only while the pigeon is on the ground.
        // The toggle happens on the server alone.
        if (isTame() && isOwnedBy(player) && stack.isEmpty() && onGround()) {
            if (!level().isClientSide) setOrderedToSit(!isOrderedToSit());
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Tames by owner UUID alone, without a player present, as breeding does for chicks.
     */
    public void tameFor(UUID owner) {
        setTame(true, false);
        setOwnerUUID(owner);
        setPersistenceRequired();
    }

    /** Keep the pigeon from homing to a dovecote for the given ticks. */
    public void stayOut(int ticks) {
        this.homeCooldown = ticks;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        // Tame pigeons and couriers are never despawned by distance.
        return !isTame() && courier == null && super.removeWhenFarAway(distance);
    }

    /* --- courier lifecycle ----------------------------------------------- */

    /**
     * Take on a flight: carry its cargo, with AI, gravity and collisions off.
     */
    public void becomeCourier(PostOffice.Flight flight, int mode) {
        this.courier = flight;
        this.courierMode = mode;
        this.courierTicks = 0;
        // A copy is stored so that the synced stack is not the same object as the flight's cargo.
        entityData.set(CARGO, flight.cargo().copy());
        // With AI, gravity and physics off, the only motion comes from fly() in courierTick.
        // Invulnerability keeps ordinary damage from interrupting the flight, and persistence
        // keeps the courier from being despawned.
        setNoAi(true);
        setNoGravity(true);
        setInvulnerable(true);
        setPersistenceRequired();
        this.noPhysics = true;
    }

    /** Delay the courier's timer by the given ticks. */
    public void holdOnRidge(int ticks) {
        // This pushes the timer back. A departing pigeon at tick 10 held for 20 goes to -10, so
        // take-off at tick 30 comes 20 ticks later. For an arriving pigeon it also extends the
        // 300-tick limit.
        this.courierTicks -= ticks;
    }

    public ItemStack cargo() {
        return entityData.get(CARGO);
    }

    public boolean isCourier() {
        return courier != null;
    }

    @Override
    public void tick() {
        super.tick();
        // Courier movement is computed only on the server, and only for living couriers.
        if (level().isClientSide || courier == null || !isAlive()) return;
        courierTick();
    }

    /** Both courier modes: departing from a dovecote and arriving at one. */
    private void courierTick() {
        // The timer is incremented first, so the first courier tick sees 1.
        courierTicks++;
        MinecraftServer server = level().getServer();

        if (courierMode == COURIER_DEPART) {
            // Ticks 1 to 29 keep the pigeon perched, with one coo on the first.
            if (courierTicks < 30) {
                // Perched and still before take-off.
                setOnGround(true);
                if (courierTicks == 1) playSound(MediciSounds.PIGEON_COO.get(), 0.6F, 1.0F);
                return;
            }
            if (courierTicks == 30) {
                playSound(MediciSounds.PIGEON_FLAP.get(), 0.8F, 1.0F);
            }
            setOnGround(false);
            // A straight launch towards the destination dovecote.
            BlockPos to = courier.to().pos();
            Vec3 dir = new Vec3(to.getX() + 0.5 - getX(), 0.0, to.getZ() + 0.5 - getZ());
            // When the pigeon is directly above or below the destination horizontally, it falls
            // back to flying along +X rather than normalizing a near-zero vector.
            dir = dir.lengthSqr() < 1.0E-4 ? new Vec3(1, 0, 0) : dir.normalize();
            // Horizontal speed ramps up by 0.03 per tick from 0 at tick 30 and caps at 0.7 from
            // tick 54 on. The climb stays at 0.28 per tick throughout.
            double speed = Math.min(0.7, (courierTicks - 30) * 0.03);
            Vec3 v = new Vec3(dir.x * speed, 0.28, dir.z * speed);
            fly(v);
            // Probes four ticks ahead. If that spot is not entity-ticking, the handoff happens
            // before the pigeon would freeze in unticked chunks.
            boolean edge = !((ServerLevel) level()).isPositionEntityTicking(
                    BlockPos.containing(position().add(v.scale(4.0))));
            // At most 80 ticks of visible flight, from tick 30 to tick 110. The flight then
            // continues in PostOffice and the entity is discarded, not killed, so die does not
            // drop the cargo.
            if (courierTicks > 110 || edge) {
                // Out of time or leaving ticking chunks: the post office takes the flight over.
                PostOffice.get(server).launch(server, courier);
                discard();
            }
        } else {
            // ARRIVE: fly straight to just above the dovecote and land.
            Vec3 target = Vec3.atCenterOf(courier.to().pos()).add(0, 0.55, 0);
            Vec3 d = target.subtract(position());
            double len = d.length();
            // After 300 ticks the pigeon is snapped onto the target wherever it is, so an arrival
            // always ends in a landing.
            if (len < 0.4 || courierTicks > 300) {
                setPos(target);
                PostOffice.land(server, courier);
                discard();
                return;
            }
            // Each step is at most 0.55 long. At distance 2.0 it moves 0.55. At distance 0.5 it
            // moves exactly 0.5, lands on the target, and lands for good next tick.
            fly(d.scale(Math.min(0.55, len) / len));
        }
    }

    /** Move and turn a flying courier directly by its velocity. */
    private void fly(Vec3 v) {
        setDeltaMovement(v);
        setPos(position().add(v));
        // atan2 gives the angle from +X, and subtracting 90 converts it to Minecraft yaw, where 0
        // faces +Z. For v = (0, y, 1), atan2 gives 90 and the yaw becomes 0.
        float yaw = (float) (Mth.atan2(v.z, v.x) * Mth.RAD_TO_DEG) - 90.0F;
        setYRot(yaw);
        setYBodyRot(yaw);
        setYHeadRot(yaw);
    }

    @Override
    public void die(DamageSource cause) {
        // Dying in mid-air must not take the letter with it.
        if (!level().isClientSide && courier != null && !courier.cargo().isEmpty()) {
            // A copy is dropped so that the dropped stack is separate from the flight's own cargo.
            spawnAtLocation(courier.cargo().copy());
        }
        // Clearing courier makes isCourier report false from here on.
        courier = null;
        super.die(cause);
    }

    /* --- spawning and behaviour -------------------------------------------- */

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType reason, SpawnGroupData data) {
        int r = random.nextInt(10);
        // A roll of 0 to 5 gives variant 0 (60%), 6 to 8 gives variant 1 (30%), and 9 gives
        // variant 2 (10%).
        setVariant(r < 6 ? 0 : r < 9 ? 1 : 2);
        return super.finalizeSpawn(level, difficulty, reason, data);
    }

    /** Spawns on spawnable ground where the light level is above 8. */
    public static boolean checkSpawn(EntityType<PigeonEntity> type, LevelAccessor level,
                                     MobSpawnType reason, BlockPos pos, RandomSource random) {
        // The block below must be in the SPAWNABLE tag, and the raw light, ignoring sky darkening,
        // must be 9 or more.
        return level.getBlockState(pos.below()).is(Pigeons.SPAWNABLE)
                && level.getRawBrightness(pos, 0) > 8;
    }

    @Override
    public boolean isFlying() {
        // Any time off the ground counts as flying, falling included.
        return !onGround();
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        // Returning false means no fall damage is ever applied.
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, net.minecraft.world.level.block.state.BlockState state, BlockPos pos) {
        // Pigeons do not track falling.
    }

    @Override
    public void aiStep() {
        super.aiStep();

        Vec3 v = getDeltaMovement();
        // This runs after super.aiStep and cuts any downward speed to 60% each tick, so the pigeon
        // glides. A fall of -0.5 becomes -0.3.
        if (!onGround() && v.y < 0.0) {
            setDeltaMovement(v.multiply(1.0, 0.6, 1.0));
        }

        if (level().isClientSide) {
            oFlap = flap;
            oFlapSpeed = flapSpeed;
            // In the air, flapSpeed rises 1.2 per tick and so reaches its cap of 1 at once. On the
            // ground it falls 0.3 per tick, hitting 0 after four ticks.
            flapSpeed += (!onGround() && !isPassenger() ? 4 : -1) * 0.3F;
            flapSpeed = Mth.clamp(flapSpeed, 0.0F, 1.0F);
            if (!onGround() && flapping < 1.0F) flapping = 1.0F;
            flapping *= 0.9F;
            flap += flapping * 2.0F;
            // Client-only pecking starts at random, with a 1 in 140 chance per grounded tick.
            // Event 10 from the server can also start it.
            if (peckTicks > 0) peckTicks--;
            else if (onGround() && random.nextInt(140) == 0) peckTicks = 10;
        } else {
            if (scatter > 0) scatter--;
            if (homeCooldown > 0) homeCooldown--;
            // The short-circuit means only living adults count down. Babies keep their timer
            // frozen until they grow up.
            if (isAlive() && !isBaby() && --featherTime <= 0) {
                spawnAtLocation(Items.FEATHER);
                featherTime = random.nextInt(6000) + 6000;
            }
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean hurt = super.hurt(source, amount);
        // Any damage that lands frightens the whole nearby group, not just this pigeon.
        if (hurt && !level().isClientSide) frighten();
        return hurt;
    }

    /** Ticks left of the current fright. */
    public int scatterTicks() {
        return scatter;
    }

    /** Scare every pigeon within eight blocks, not just this one. */
    void frighten() {
        // The search box contains this pigeon too, so it is scared as well. Each pigeon gets its
        // own random 60 to 99 ticks.
        for (PigeonEntity p : level().getEntitiesOfClass(PigeonEntity.class,
                getBoundingBox().inflate(8.0))) {
            p.scatter = 60 + p.random.nextInt(40);
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 10 is broadcast by GatherAtWaterGoal so that clients show pecking at the water.
        if (id == 10) peckTicks = 10;
        else super.handleEntityEvent(id);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Variant", variant());
        tag.putInt("FeatherTime", featherTime);
        // Written only when positive. On load, a missing key reads as 0, which means no cooldown.
        if (homeCooldown > 0) tag.putInt("HomeCooldown", homeCooldown);
        if (courier != null) {
            CompoundTag c = courier.save(registryAccess());
            c.putInt("mode", courierMode);
            c.putInt("ticks", courierTicks);
            tag.put("Courier", c);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setVariant(tag.getInt("Variant"));
        // Without a saved value, the random timer from the constructor stays.
        if (tag.contains("FeatherTime")) featherTime = tag.getInt("FeatherTime");
        homeCooldown = tag.getInt("HomeCooldown");
        if (tag.contains("Courier")) {
            CompoundTag c = tag.getCompound("Courier");
            // If the flight cannot be loaded, the pigeon loads as an ordinary one. The ticks are
            // restored after becomeCourier, because that call resets them to 0.
            PostOffice.Flight.load(c, registryAccess()).ifPresent(f -> {
                becomeCourier(f, c.getInt("mode"));
                courierTicks = c.getInt("ticks");
            });
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return MediciSounds.PIGEON_COO.get();
    }

    @Override
    public int getAmbientSoundInterval() {
        // Sets the interval for ambient coos at 200 ticks.
        return 200;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return MediciSounds.PIGEON_FLAP.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return MediciSounds.PIGEON_FLAP.get();
    }

    @Override
    protected float getSoundVolume() {
        return 0.6F;
    }

    /**
     * Left empty, so walking makes no step sound.
     */
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    /* --- goals --------------------------------------------------------------- */

    /**
     * Flush away to a high perch from a player who comes too close or sprints
     * nearby without seeds in hand.
     */
    static final class ScatterGoal extends Goal {
        private final PigeonEntity p;
        /**
         * Chosen in canUse and used by start.
         */
        private Vec3 perch;

        ScatterGoal(PigeonEntity p) {
            this.p = p;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Sitting pigeons never scatter, even while frightened.
            if (p.isOrderedToSit()) return false;
            // When a fright is already running, for example from damage or a neighbour's fright,
            // the player check is skipped and the pigeon looks for a perch straight away.
            if (p.scatter <= 0) {
                Player near = p.level().getNearestPlayer(p, 5.0);
                if (near == null || near.isSpectator() || near.isCrouching()) return false;
                // Creative players only scare pigeons when sprinting.
                if (near.isCreative() && !near.isSprinting()) return false;
                // Tame pigeons do not flee their owner.
                if (p.isTame() && p.isOwnedBy(near)) return false;
                boolean holdingSeeds = p.isFood(near.getMainHandItem())
                        || p.isFood(near.getOffhandItem());
                // Without seeds in either hand, a player within 5 blocks scares the group by
                // sprinting or by coming closer than 2.2 blocks.
                if (!holdingSeeds && (near.isSprinting() || near.distanceTo(p) < 2.2)) {
                    p.frighten();
                } else {
                    return false;
                }
            }
            perch = findPerch();
            // If no perch is found the goal does not start, even though the fright has already
            // been set.
            return perch != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Flight ends when the fright runs out or the path is finished.
            return p.scatter > 0 && !p.getNavigation().isDone();
        }

        @Override
        public void start() {
            // The 1.8 speed factor makes the escape faster than normal walking.
            p.getNavigation().moveTo(perch.x, perch.y, perch.z, 1.8);
            p.playSound(MediciSounds.PIGEON_FLAP.get(), 0.7F, 0.9F + p.random.nextFloat() * 0.2F);
        }

        /**
         * Takes 14 random columns in a 25 by 25 square centred on the pigeon and keeps the highest
         * surface below the pigeon's height plus 16. At y 64, samples of 70, 85 and 66 give 70,
         * since 85 is not below 80, and the perch is then at 70.2. It returns null if every sample
         * is too high.
         */
        private Vec3 findPerch() {
            BlockPos at = p.blockPosition();
            Vec3 best = null;
            int bestY = Integer.MIN_VALUE;
            for (int i = 0; i < 14; i++) {
                int x = at.getX() + p.random.nextInt(25) - 12;
                int z = at.getZ() + p.random.nextInt(25) - 12;
                int y = p.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                if (y > bestY && y < at.getY() + 16) {
                    bestY = y;
                    best = new Vec3(x + 0.5, y + 0.2, z + 0.5);
                }
            }
            return best;
        }
    }

    /**
     * Walks to nearby water and pecks near it for a while, then wanders off.
     */
    static final class GatherAtWaterGoal extends Goal {
        private final PigeonEntity p;
        private BlockPos water;
        private int cooldown;
        private int linger;
        private int retries;

        GatherAtWaterGoal(PigeonEntity p) {
            this.p = p;
            // A random starting cooldown keeps pigeons from all heading to water on the same
            // check.
            this.cooldown = p.random.nextInt(400);
            setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Counts down once per canUse call.
            if (--cooldown > 0) return false;
            // The cooldown resets to 400 to 1199 whether or not water turns up.
            cooldown = 400 + p.random.nextInt(800);
            // Searches up to 24 blocks across and 6 blocks up or down for the closest block in the
            // WATER tag.
            water = BlockPos.findClosestMatch(p.blockPosition(), 24, 6,
                    q -> p.level().getBlockState(q).is(Pigeons.WATER)).orElse(null);
            return water != null;
        }

        @Override
        public void start() {
            // The pigeon spends 120 to 299 ticks near the water and gets three failed walks before
            // giving up.
            linger = 120 + p.random.nextInt(180);
            retries = 3;
            Path path = spot();
            if (path != null) p.getNavigation().moveTo(path, 1.0);
            else walkTo(water);
        }

        /**
         * A reachable path to a random spot around the water, or null if none
         * of six tried spots can be reached.
         */
        private Path spot() {
            // Collects the 24 positions of the 5 by 5 square around the water at its height,
            // leaving out the water block itself. So subList(0, 6) always has enough entries.
            List<BlockPos> near = new ArrayList<>();
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    if (dx != 0 || dz != 0) near.add(water.offset(dx, 0, dz));
                }
            }
            Util.shuffle(near, p.random);
            for (BlockPos q : near.subList(0, 6)) {
                Path path = p.getNavigation().createPath(q, 0);
                // Only a path that actually reaches its spot is accepted.
                if (path != null && path.canReach()) return path;
            }
            return null;
        }

        /**
         * Aims at the centre of the block's column.
         */
        private void walkTo(BlockPos q) {
            p.getNavigation().moveTo(q.getX() + 0.5, q.getY(), q.getZ() + 0.5, 1.0);
        }

        @Override
        public boolean canContinueToUse() {
            // The goal ends when lingering is used up, the retries run out, or a fright begins.
            return linger > 0 && retries > 0 && p.scatter <= 0;
        }

        @Override
        public void tick() {
            p.getLookControl().setLookAt(water.getX() + 0.5, water.getY() + 0.5, water.getZ() + 0.5);
            // Within 3 blocks of the water's centre counts as being there, since 9 is 3 squared.
            boolean there = p.distanceToSqr(Vec3.atCenterOf(water)) < 9.0;
            // After three failed walks the goal gives up.
            if (!there && p.getNavigation().isDone()) {
                // Each walk that finishes short of the water uses up one retry, and a new walk is
                // started straight at the water.
                retries--;
                walkTo(water);
            }
            if (there) {
                linger--;
                // Each tick spent at the water has a 1 in 40 chance to make clients peck.
                if (p.random.nextInt(40) == 0) p.level().broadcastEntityEvent(p, (byte) 10);
            }
        }
    }

    /**
     * Walk a tame pigeon to a nearby dovecote of its owner and roost there.
     */
    static final class HomeGoal extends Goal {
        private final PigeonEntity p;
        private BlockPos cote;
        private int wait;

        HomeGoal(PigeonEntity p) {
            this.p = p;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        /** A dovecote of this pigeon's owner that holds fewer than six pigeons. */
        boolean mine(BlockPos q) {
            return p.level().getBlockEntity(q) instanceof DovecoteBlockEntity d
                    && d.pigeons() < 6
                    && d.owner().map(o -> o.equals(p.getOwnerUUID())).orElse(false);
        }

        @Override
        public boolean canUse() {
            // Named, baby, leashed, sitting and wild pigeons never home, and neither do any during
            // homeCooldown.
            if (!p.isTame() || p.isOrderedToSit() || p.isLeashed()
                    || p.homeCooldown > 0 || p.isBaby() || p.hasCustomName()) return false;
            if (--wait > 0) return false;
            // Searches are spaced 60 to 119 canUse calls apart.
            wait = 60 + p.random.nextInt(60);
            if (!(p.level() instanceof ServerLevel sl)) return false;
            BlockPos at = p.blockPosition();
            // Only dovecotes within six blocks of the pigeon's height.
            cote = Dovecotes.get(sl.getServer()).near(sl.dimension(), at, 16).stream()
                    .filter(q -> Math.abs(q.getY() - at.getY()) <= 6
                            && sl.isLoaded(q) && mine(q))
                    .findFirst().orElse(null);
            return cote != null;
        }

        @Override
        public void start() {
            // Aims one block above the dovecote's position.
            p.getNavigation().moveTo(cote.getX() + 0.5, cote.getY() + 1.0, cote.getZ() + 0.5, 1.2);
        }

        @Override
        public boolean canContinueToUse() {
            // The goal drops out if the dovecote fills up or changes owner, if the pigeon is told
            // to sit, or if it strays 20 or more blocks away.
            return mine(cote) && !p.isOrderedToSit()
                    && p.distanceToSqr(Vec3.atCenterOf(cote)) < 400.0;
        }

        @Override
        public void tick() {
            // Within about 1.6 blocks of the dovecote's centre, since 1.6 squared is 2.6, the
            // pigeon tries to roost. On success it leaves the world and only its variant goes into
            // the dovecote. If roosting is refused, it tries again next tick.
            if (p.distanceToSqr(Vec3.atCenterOf(cote)) < 2.6) {
                if (p.level().getBlockEntity(cote) instanceof DovecoteBlockEntity d
                        && d.roost(p.variant())) {
                    p.playSound(MediciSounds.PIGEON_COO.get(), 0.6F, 1.1F);
                    p.discard();
                }
            } else if (p.getNavigation().isDone()) {
                // Reissues the path whenever navigation stops short.
                start();
            }
        }
    }

    /**
     * City pigeons stay in loose clusters: now and then a pigeon walks to its
     * nearest companion if that one is more than eight blocks away.
     */
    static final class FlockGoal extends Goal {
        private final PigeonEntity p;
        private PigeonEntity other;
        private int wait;

        FlockGoal(PigeonEntity p) {
            this.p = p;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (--wait > 0) return false;
            // Companions are checked every 40 to 79 canUse calls.
            wait = 40 + p.random.nextInt(40);
            // Looks within a box inflated by 16 blocks, leaving out this pigeon itself.
            List<PigeonEntity> near = p.level().getEntitiesOfClass(PigeonEntity.class,
                    p.getBoundingBox().inflate(16.0), o -> o != p);
            other = near.stream()
                    .min((a, b) -> Double.compare(a.distanceToSqr(p), b.distanceToSqr(p)))
                    .orElse(null);
            // The pigeon only sets off when its nearest companion is more than 8 blocks away,
            // since 64 is 8 squared.
            return other != null && other.distanceToSqr(p) > 64.0;
        }

        @Override
        public void start() {
            p.getNavigation().moveTo(other, 1.0);
        }

        @Override
        public boolean canContinueToUse() {
            // It walks until within 4 blocks of the companion, until the companion dies, or until
            // the path ends.
            return other.isAlive() && other.distanceToSqr(p) > 16.0 && !p.getNavigation().isDone();
        }
    }
}

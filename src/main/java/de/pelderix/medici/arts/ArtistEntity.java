/*
 * Puts a named, invulnerable mob beside a studio easel and keeps it linked to that easel through
 * the home field. arrive spawns the mob one block in front of the easel, and settle sets its home,
 * name and roaming radius. of finds the mob again by matching home within a 24-block box.
 * Right-clicks pass through to the easel's block entity. A 40-tick check in tick discards the mob
 * once the loaded home block is no longer an easel. home and signature are saved, and on load
 * settle runs again so that the name and the restriction come back.
 */
package de.pelderix.medici.arts;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * The Artist, who arrives at a studio easel. An invulnerable pointer to a
 * {@link StudioEaselBlockEntity}, which holds all the state: right-click opens the commission
 * screen (or, once a portrait is done, picks up the canvas). The entity despawns by itself once
 * its easel is gone.
 */
public class ArtistEntity extends PathfinderMob {

    /** Names an Artist may sign with. */
    static final List<String> NAMES = List.of(
            "Master Zuane", "Master Vettor", "Master Alvise", "Master Bortolo", "Master Lunardo",
            "Master Polo", "Master Marin", "Master Anzolo", "Master Piero", "Master Iacomo");

    /**
     * ZERO stands for "no easel". tick skips the removal check for it, and readAdditionalSaveData
     * skips settle for it.
     */
    private BlockPos home = BlockPos.ZERO;
    /**
     * Stays empty until settle picks a name, and after that settle never replaces it.
     */
    private String signature = "";

    public ArtistEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Only damage that bypasses invulnerability gets through, as hurt below also requires.
        setInvulnerable(true);
        setPersistenceRequired();
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }

    @Override
    protected boolean canRide(Entity vehicle) {
        return false;
    }

    public static AttributeSupplier.Builder attributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.4);
    }

    @Override
    protected void registerGoals() {
        // The lower number wins, so watching a player within 6 blocks takes precedence over
        // strolling and idle looking.
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.3));
        goalSelector.addGoal(3, new RandomLookAroundGoal(this));
    }

    /** The Artist settled at this easel, if one is in its neighbourhood. */
    public static Optional<ArtistEntity> of(ServerLevel level, BlockPos easel) {
        // Matches on home alone, so an Artist more than 24 blocks from its easel in any direction
        // is not found. If several match, the first one returned is used.
        return level.getEntitiesOfClass(ArtistEntity.class, new AABB(easel).inflate(24.0),
                        a -> a.home.equals(easel)).stream().findFirst();
    }

    /** Summons a fresh Artist by an easel. */
    public static ArtistEntity arrive(ServerLevel level, BlockPos easel) {
        ArtistEntity artist = ArtsRegistry.ARTIST.get().create(level);
        if (artist == null) {
            throw new IllegalStateException("artist entity type");
        }
        // The spot is one block out from the easel in its FACING direction, or north of it if the
        // block state has no such property.
        BlockPos spot = easel.relative(level.getBlockState(easel)
                .getOptionalValue(StudioEaselBlock.FACING).orElse(Direction.NORTH));
        // Centres the mob on the spot's block with a random yaw.
        artist.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, level.random.nextFloat() * 360.0F, 0.0F);
        // Settles before the entity is added, so it joins the world with its home, name and
        // restriction already set.
        artist.settle(easel);
        level.addFreshEntity(artist);
        level.playSound(null, spot, SoundEvents.VILLAGER_WORK_CARTOGRAPHER, artist.getSoundSource(), 1.0F, 1.1F);
        return artist;
    }

    void settle(BlockPos easel) {
        this.home = easel.immutable();
        if (this.signature.isEmpty()) {
            this.signature = NAMES.get(random.nextInt(NAMES.size()));
        }
        setCustomName(Component.literal(this.signature));
        // Limits roaming to 6 blocks around the easel, which keeps the stroll goal near the
        // studio.
        restrictTo(this.home, 6);
    }

    public BlockPos home() {
        return home;
    }

    public String signature() {
        return signature;
    }

    @Override
    public void tick() {
        super.tick();
        // A home in an unloaded chunk is not treated as gone, so the Artist survives while its
        // easel is out of memory.
        if (level() instanceof ServerLevel sl && tickCount % 40 == 0
                && !home.equals(BlockPos.ZERO) && sl.isLoaded(home)
                && !sl.getBlockState(home).is(ArtsRegistry.STUDIO_EASEL.get())) {
            // The easel is gone — nothing left to work at.
            sl.sendParticles(ParticleTypes.POOF, getX(), getY() + 1.0, getZ(), 12, 0.3, 0.5, 0.3, 0.02);
            discard();
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer sp && level() instanceof ServerLevel sl
                && sl.getBlockEntity(home) instanceof StudioEaselBlockEntity be) {
            if (be.stage() == StudioEaselBlockEntity.Stage.DONE) {
                be.use(sp); // take the canvas
            } else {
                ArtsNetwork.openArtist(sp, be, this);
            }
        }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Ordinary damage returns false. Damage tagged as bypassing invulnerability goes to the
        // normal handling despite setInvulnerable.
        return source.is(DamageTypeTags.BYPASSES_INVULNERABILITY) && super.hurt(source, amount);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // drops nothing
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Stores home as a packed long, which BlockPos.of unpacks.
        tag.putLong("home", home.asLong());
        tag.putString("signature", signature);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as 0, which unpacks to ZERO, so an Artist that never settled stays
        // unsettled after loading.
        home = BlockPos.of(tag.getLong("home"));
        signature = tag.getString("signature");
        if (!home.equals(BlockPos.ZERO)) {
            // signature was read first, so settle keeps the saved name instead of drawing a new
            // one.
            settle(home);
        }
    }
}

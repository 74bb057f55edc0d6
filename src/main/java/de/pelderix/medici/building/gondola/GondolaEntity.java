package de.pelderix.medici.building.gondola;

import de.pelderix.medici.access.TicketData;
import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Permissions;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A gondola: a boat that can be gilded and linked to a venue. Once linked, riders other than
 * the owner need a valid ticket for that venue to board, and boarding punches the ticket.
 */
public class GondolaEntity extends Boat {

    static final EntityDataAccessor<Integer> DATA_KIND = SynchedEntityData.defineId(
            GondolaEntity.class, EntityDataSerializers.INT);
    static final EntityDataAccessor<Boolean> DATA_GILT = SynchedEntityData.defineId(
            GondolaEntity.class, EntityDataSerializers.BOOLEAN);

    /** Gold leaf for the prow. */
    public static final int GILDING = 4;

    /** The owner of the gondola; null if anyone may manage it. */
    @Nullable
    private UUID owner;

    /**
     * The venue this gondola takes tickets for, or null. Set by the owner sneak-using a ticket
     * of that venue on the gondola.
     */
    @Nullable
    private UUID venue;

    /** The venue's name, cached for the message said to a rider refused aboard. */
    private String venueName = "";

    /**
     * These are seat offsets along the boat's length, one per passenger index. The array length
     * sets the passenger limit, here 3.
     */
    static final float[] PLACES = {-1.06F, -0.19F, 0.56F};

    /** Height of the first passenger's seat above the boat. */
    static final double DECK = 0.625;

    /** The living entity currently being rendered, set by GondolaClient. */
    static volatile @Nullable Entity rendering;

    public static enum Kind {
        LARCH("larch"),
        LACQUERED("lacquered");

        public final String id;

        private Kind(String id) {
            this.id = id;
        }

        /**
         * Ordinals out of range fall back to LARCH.
         */
        static Kind byId(int i) {
            return i >= 0 && i < values().length ? values()[i] : LARCH;
        }

        static Kind byName(String s) {
            for (Kind k : values())
                if (k.id.equals(s))
                    return k;
            return LARCH;
        }
    }

    public GondolaEntity(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_KIND, Kind.LARCH.ordinal());
        builder.define(DATA_GILT, false);
    }

    public Kind kind() {
        return Kind.byId(entityData.get(DATA_KIND));
    }

    public void setKind(Kind kind) {
        entityData.set(DATA_KIND, kind.ordinal());
    }

    public boolean gilt() {
        return entityData.get(DATA_GILT);
    }

    public void setGilt(boolean gilt) {
        entityData.set(DATA_GILT, gilt);
    }

    public void setOwner(@Nullable UUID owner) {
        this.owner = owner;
    }

    /** The venue whose tickets this gondola takes, or null. */
    public @Nullable UUID venue() {
        return venue;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Kind is saved by its id, not its ordinal, so reordering Kind keeps old saves readable.
        // The synced DATA_KIND still uses ordinals.
        tag.putString("Gondola", kind().id);
        if (gilt())
            tag.putBoolean("Gilt", true);
        if (owner != null)
            tag.putUUID("Owner", owner);
        // The venue name is written only alongside a venue. On reading, a missing UUID gives null
        // and a missing Gilt gives false.
        if (venue != null) {
            tag.putUUID("Venue", venue);
            tag.putString("VenueName", venueName);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing or unknown name falls back to LARCH.
        setKind(Kind.byName(tag.getString("Gondola")));
        setGilt(tag.getBoolean("Gilt"));
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        venue = tag.hasUUID("Venue") ? tag.getUUID("Venue") : null;
        venueName = tag.getString("VenueName");
    }

    boolean isOwner(Player player) {
        // With no owner, everyone counts as owner. Admins always do.
        return owner == null || owner.equals(player.getUUID()) || Permissions.admin(player);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        if (player.isSecondaryUseActive()) {
            // gold leaf gilds the prow
            if (held.is(ArtsRegistry.GOLD_LEAF.get()) && !gilt()) {
                // Players in instabuild mode skip the count check.
                if (held.getCount() < GILDING && !player.getAbilities().instabuild) {
                    player.displayClientMessage(
                            Component.translatable("message.medici.gondola.gold_leaf", GILDING), true);
                    // Returning success stops the sneak-use from going on to boarding when there
                    // is too little leaf.
                    return InteractionResult.sidedSuccess(level().isClientSide);
                }
                if (!level().isClientSide) {
                    held.consume(GILDING, player);
                    setGilt(true);
                    level().playSound(null, blockPosition(), SoundEvents.ARMOR_EQUIP_GOLD.value(),
                            getSoundSource(), 1, 1);
                }
                return InteractionResult.sidedSuccess(level().isClientSide);
            }

            // a venue's ticket links this gondola to that venue
            TicketData ticket = held.get(ModRegistry.TICKET.get());
            // A non-owner holding a ticket falls through to the fare check and boarding below.
            if (ticket != null && isOwner(player)) {
                if (!level().isClientSide) {
                    // the same venue again undoes it; a different venue replaces it
                    boolean link = !ticket.venue().equals(venue);
                    venue = link ? ticket.venue() : null;
                    venueName = link ? ticket.venueName() : "";
                    player.displayClientMessage(Component.translatable(
                            link ? "message.medici.gondola.linked" : "message.medici.gondola.unlinked",
                            ticket.venueName()), true);
                }
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
        }

        // a linked gondola takes fares: no ticket for its venue, no ride
        boolean takesFares = venue != null && !isOwner(player) && canAddPassenger(player) && !level().isClientSide;
        if (takesFares) {
            String refusal = admit(player, true);
            if (refusal != null) {
                player.displayClientMessage(Component.translatable(refusal, venueName), true);
                // CONSUME ends the interaction, so a refused rider never reaches super.interact.
                return InteractionResult.CONSUME;
            }
        }
        InteractionResult ride = super.interact(player, hand);
        // punch the ticket only once boarding really succeeded
        if (takesFares && player.getVehicle() == this)
            admit(player, false);
        return ride;
    }

    /**
     * Admit a rider holding a valid ticket for this gondola's venue, punching it; or return the
     * translation key of the reason not.
     */
    public @Nullable String admit(Player player) {
        return admit(player, false);
    }

    /**
     * With dryRun, only checks the tickets and posts the ticket event, without punching anything.
     */
    @Nullable String admit(Player rider, boolean dryRun) {
        // Search order is main hand, then offhand, then the inventory. The first ticket for this
        // venue that passes the check wins. The selected hotbar stack also appears in inv.items,
        // so it is seen twice.
        Inventory inv = rider.getInventory();
        List<ItemStack> stacks = new ArrayList<>();
        stacks.add(rider.getMainHandItem());
        stacks.add(rider.getOffhandItem());
        stacks.addAll(inv.items);

        // This is the default when no ticket for the venue is held. Each failing ticket overwrites
        // it with its gate key, so the last failure is reported.
        String why = "message.medici.gondola.ticket";
        for (ItemStack stack : stacks) {
            TicketData ticket = stack.get(ModRegistry.TICKET.get());
            if (ticket == null || !ticket.venue().equals(venue))
                continue;
            TicketData.Result result = TicketData.check(ticket, Set.of(venue), Decree.clock.getAsLong());
            if (result.check() != TicketData.Check.OK) {
                why = "message.medici.gate." + result.check().name().toLowerCase(Locale.ROOT);
                continue;
            }
            // The ticket event is posted only on a dry run and only for a ServerPlayer. A false
            // result refuses the rider before any punching.
            if (dryRun && rider instanceof ServerPlayer sp && !MediciEvent.post(
                    new MediciEvent.Ticket(sp, blockPosition(), ticket.venue().toString(),
                            ticket.venueName(), ticket.kind().name().toLowerCase(Locale.ROOT)))) {
                return "message.medici.refused";
            }
            if (dryRun)
                return null;
            // replace one ticket of the stack with its punched state
            if (!result.after().equals(ticket)) {
                // Only one ticket is split off, so the rest of the stack keeps its old state. The
                // punched ticket goes back into the inventory, or is dropped when the inventory is
                // full.
                ItemStack used = stack.split(1);
                used.set(ModRegistry.TICKET.get(), result.after());
                if (!inv.add(used))
                    rider.drop(used, false);
            }
            level().playSound(null, blockPosition(), MediciSounds.TICKET_PUNCH.get(), getSoundSource(), 0.8f, 1);
            return null;
        }
        return why;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // Landing from more than 3 blocks breaks an unridden gondola on dry ground and drops it.
        // The fall distance is reset, and the isRemoved check stops a second break.
        if (onGround && !isPassenger() && fallDistance > 3 && !isInWater() && !level().isClientSide() && !isRemoved()) {
            causeFallDamage(fallDistance, 1, damageSources().fall());
            destroy(getDropItem());
            resetFallDistance();
            return;
        }
        super.checkFallDamage(y, onGround, state, pos);
    }

    @Override
    public void destroy(Item dropItem) {
        super.destroy(dropItem);
        // The gilding is refunded as GILDING gold leaf only when entity drops are on.
        if (gilt() && level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS))
            spawnAtLocation(new ItemStack(ArtsRegistry.GOLD_LEAF.get(), GILDING));
    }

    public Item getDropItem() {
        return (kind() == Kind.LACQUERED ? Gondolas.LACQUERED_GONDOLA : Gondolas.LARCH_GONDOLA).get();
    }

    protected int getMaxPassengers() {
        return PLACES.length;
    }

    public int maxPassengers() {
        return getMaxPassengers();
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger,
            EntityDimensions dimensions, float partialTick) {
        // indexOf gives -1 for an entity that is not aboard, which is treated as the first seat.
        int i = Math.max(0, getPassengers().indexOf(passenger));
        // the first rider sits on the deck, the others lower; each takes its own place along the boat
        double y = i == 0 ? DECK + passenger.getVehicleAttachmentPoint(this).y : dimensions.height() / 3.0D;
        // Indices past the array reuse the last place. The offset is then turned to match the
        // boat's yaw.
        return new Vec3(0, y, PLACES[Math.min(i, PLACES.length - 1)])
                .yRot(-getYRot() * ((float) Math.PI / 180F));
    }

    // the first passenger is not drawn seated while it is the entity being rendered
    public boolean shouldRiderSit() {
        Entity drawn = rendering;
        // The method returns false only while the first passenger is the entity being drawn. Off
        // the client, rendering stays null.
        return drawn == null || drawn != getFirstPassenger();
    }

    // Turning and pushing only take effect during part of each cycle, so the gondola moves in strokes.
    @Override
    public void setInput(boolean left, boolean right, boolean forward, boolean backward) {
        // Turning works on 3 of every 5 ticks and forward pushing on 7 of every 10. Backward input
        // is never cut.
        boolean stroke = tickCount % 5 < 3;
        boolean push = tickCount % 10 < 7;
        super.setInput(left && stroke, right && stroke, forward && push, backward);
    }

    // Ground friction is capped at 0.6.
    @Override
    public float getGroundFriction() {
        // This never returns more than 0.6, even where the block under the gondola is more
        // slippery.
        return Math.min(super.getGroundFriction(), 0.6F);
    }
}

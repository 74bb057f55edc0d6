package de.pelderix.medici.block;

import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.cc.CcCompat;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.econ.Permissions;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * A block entity that remembers who owns it, keeps track of its loaded
 * server-side instances and holds a per-face automation mode.
 */
public abstract class OwnedBlockEntity extends BlockEntity {
    /** Per-face automation role; {@link #next()} cycles OFF, IN, OUT. */
    public enum FaceMode {
        OFF, IN, OUT;

        public FaceMode next() {
            // Wraps by ordinal: OUT is (2 + 1) % 3 = 0, which is OFF. Reordering the constants
            // changes the cycle.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    // Weakly held, so instances that were never removed can still be collected.
    private static final Set<OwnedBlockEntity> LOADED = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    /** Snapshot of the currently loaded server-side owned block entities. */
    public static List<OwnedBlockEntity> loaded() {
        // Copying iterates the set, and iterating a synchronized set must hold its lock, or a
        // concurrent add or remove can break the copy.
        synchronized (LOADED) {
            return List.copyOf(LOADED);
        }
    }

    /** Forget every tracked block entity. */
    public static void forgetLoaded() {
        LOADED.clear();
    }

    /** Coin value of this block; 0 unless a subclass says otherwise. */
    public long coinValue() {
        return 0L;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only server-side instances are tracked; client copies never enter LOADED.
        if (level != null && !level.isClientSide) LOADED.add(this);
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null && !level.isClientSide) LOADED.remove(this);
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        // Chunk unloads also drop the entry, so loaded() lists only block entities in loaded
        // chunks.
        if (level != null && !level.isClientSide) LOADED.remove(this);
    }

    private UUID owner;
    private String ownerName = "";
    private String house = "";
    protected final EnumMap<Direction, FaceMode> faces = new EnumMap<>(Direction.class);

    protected OwnedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Every direction starts OFF, so face() never yields null for a non-null direction.
        for (Direction d : Direction.values()) faces.put(d, FaceMode.OFF);
    }

    public void setOwner(Player player) {
        this.owner = player.getUUID();
        this.ownerName = player.getGameProfile().getName();
        this.house = Houses.of(player);
        setChanged();
    }

    /** Give the block to the given owner, without a house. */
    public void claim(UUID id, String name) {
        this.owner = id;
        this.ownerName = name;
        // The house is cleared, so house() then reports "player:<id>" for the new owner.
        this.house = "";
        setChanged();
    }

    public Optional<UUID> owner() {
        return Optional.ofNullable(owner);
    }

    public String ownerName() {
        return ownerName;
    }

    /** House id of this block. Ids containing '#' are canonicalised on the
     *  server; without a house an owned block reports "player:<owner>". */
    public String house() {
        // Only a '#' after the first character triggers canonicalisation, and only on the server;
        // clients keep the synced value. A changed id is written back and marked dirty.
        if (house.indexOf('#') > 0 && level != null && !level.isClientSide) {
            String now = Houses.canonical(house);
            if (!now.equals(house)) {
                house = now;
                setChanged();
            }
        }
        // An owned block with an empty house gives "player:" plus the owner's UUID; an unowned
        // block gives "".
        return house.isEmpty() && owner != null ? "player:" + owner : house;
    }

    /**
     * Who may configure or break this block: the owner, members of the
     * owner's team house, and admins. An unowned block is open to anyone
     * and is claimed by the first real player touching it on the server.
     */
    public boolean canManage(Player player) {
        // Fake players (automation) never manage owned blocks.
        if (player instanceof FakePlayer) return false;
        // On the client an unowned block is only reported manageable; the owner arrives later with
        // the server's sync.
        if (owner == null) {
            // First touch by a real player claims it.
            if (player instanceof ServerPlayer sp && level != null && !level.isClientSide) {
                setOwner(sp);
                // Pushes the new owner to clients right away instead of waiting for the next
                // update.
                sync();
            }
            return true;
        }
        if (owner.equals(player.getUUID())) return true;
        // Only "team:" houses extend access to members. house() is used for the comparison so a
        // canonicalised id matches what Houses.of returns.
        if (!house.isEmpty() && house.startsWith("team:")
                && house().equals(Houses.of(player))) return true;
        return Permissions.admin(player);
    }

    public boolean mayBreak(Player player) {
        return canManage(player);
    }

    /** The item handler exposed on a face, for automation; none unless a subclass has one. */
    public IItemHandler itemHandler(Direction side) {
        return null;
    }

    public FaceMode face(Direction d) {
        // A null side reads OFF.
        return d == null ? FaceMode.OFF : faces.get(d);
    }

    public void setFace(Direction d, FaceMode mode) {
        faces.put(d, mode);
        setChanged();
        // Only the server pushes the change; client-side changes stay local.
        if (level != null && !level.isClientSide) sync();
        if (level != null) level.invalidateCapabilities(worldPosition); // refresh exposed capabilities
    }

    public Component ownerLine() {
        return Component.translatable("tooltip.medici.owner", ownerName.isEmpty() ? "?" : ownerName);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        // Left out when unowned; loading treats a missing key as no owner.
        if (owner != null) tag.putUUID("owner", owner);
        tag.putString("ownerName", ownerName);
        tag.putString("house", house);
        CompoundTag f = new CompoundTag();
        faces.forEach((d, m) -> {
            // Only non-OFF faces are written; missing keys load back as OFF.
            if (m != FaceMode.OFF) f.putString(d.getName(), m.name());
        });
        tag.put("faces", f);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        // A missing key clears the owner, and the string fields fall back to "" when absent.
        owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        ownerName = tag.getString("ownerName");
        house = tag.getString("house");
        CompoundTag f = tag.getCompound("faces");
        for (Direction d : Direction.values()) {
            // An unknown mode name makes valueOf throw; that face falls back to OFF instead of
            // failing the whole load.
            try {
                faces.put(d, f.contains(d.getName()) ? FaceMode.valueOf(f.getString(d.getName())) : FaceMode.OFF);
            } catch (IllegalArgumentException ignored) {
                faces.put(d, FaceMode.OFF);
            }
        }
    }

    // Data sent to clients along with the block: owner, house, faces and subclass extras.
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider regs) {
        CompoundTag t = new CompoundTag();
        t.putString("ownerName", ownerName);
        if (owner != null) t.putUUID("owner", owner);
        t.putString("house", house);
        CompoundTag sides = new CompoundTag();
        faces.forEach((d, m) -> {
            if (m != FaceMode.OFF) sides.putString(d.getName(), m.name());
        });
        // The client tag uses the key "sides", not "faces" as on disk; handleUpdateTag must read
        // the same key.
        t.put("sides", sides);
        writeClientData(t, regs);
        return t;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider regs) {
        ownerName = tag.getString("ownerName");
        // A tag without an owner clears the client's owner, so the client mirrors an unowned
        // server block.
        owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        house = tag.getString("house");
        CompoundTag sides = tag.getCompound("sides");
        for (Direction d : Direction.values()) {
            try {
                faces.put(d, sides.contains(d.getName()) ? FaceMode.valueOf(sides.getString(d.getName())) : FaceMode.OFF);
            } catch (IllegalArgumentException ignored) {
                faces.put(d, FaceMode.OFF);
            }
        }
        readClientData(tag, regs);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is built from getUpdateTag, so packet updates and chunk updates carry the
        // same data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider regs) {
        // Decodes packets through handleUpdateTag so both update paths read the tag identically.
        handleUpdateTag(pkt.getTag(), regs);
    }

    // Extra subclass state sent to and read on the client.
    protected void writeClientData(CompoundTag tag, HolderLookup.Provider regs) {}

    protected void readClientData(CompoundTag tag, HolderLookup.Provider regs) {}

    /** Fire a ComputerCraft event for this block; no-op when CC isn't installed. */
    protected void fireEvent(String event, Object... args) {
        if (Compat.computercraft())
            CcCompat.fire(this, event, args);
    }

    /** Mark dirty and push the new state to tracking clients. */
    public void sync() {
        // Marks dirty on both sides; the block update with an unchanged state only serves to
        // resend this block entity to tracking clients.
        setChanged();
        if (level != null && !level.isClientSide)
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }
}

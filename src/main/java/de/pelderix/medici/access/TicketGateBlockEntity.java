/*
 * Keeps a gate's set of accepted venue UUIDs and its count of admissions, and saves both to NBT
 * alongside the owner data of OwnedBlockEntity. The gate block reads venues() for each check,
 * changes the set through toggleVenue, and calls count() and admittedEvent() after each admission.
 * Each change calls setChanged, so the state gets saved.
 */
package de.pelderix.medici.access;

import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.registry.ModRegistry;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.state.BlockState;

/** State of a ticket gate: the venue set of accepted tickets, the owner, plus a
 *  passage counter. */
public class TicketGateBlockEntity extends OwnedBlockEntity {

    private final Set<UUID> venues = new HashSet<>();
    private long admitted;

    public TicketGateBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.TICKET_GATE_BE.get(), pos, state);
    }

    public Set<UUID> venues() {
        // Returns an unmodifiable snapshot, so callers cannot change the accepted set except
        // through toggleVenue.
        return Set.copyOf(venues);
    }

    /** Toggles a venue in/out; returns whether it is now accepted. */
    public boolean toggleVenue(UUID v) {
        // If v is new, add returns true and the result is linked. If v is already present, add
        // returns false, so remove runs and returns true, and the negation gives false, meaning
        // unlinked.
        boolean linked = venues.add(v) || !venues.remove(v);
        setChanged();
        return linked;
    }

    void count() {
        admitted++;
        setChanged();
    }

    void admittedEvent(String player, TicketData t) {
        fireEvent("medici_ticket", player, t.venueName(), t.kind().name().toLowerCase(Locale.ROOT));
    }

    public long admitted() {
        return admitted;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag l = new ListTag();
        for (UUID v : venues) l.add(NbtUtils.createUUID(v));
        tag.put("venues", l);
        // Each UUID is written as an int array, which is the element type loadAdditional asks for
        // when it reads the list.
        tag.putLong("admitted", admitted);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first so venues from an earlier state do not survive a reload.
        venues.clear();
        for (var t : tag.getList("venues", Tag.TAG_INT_ARRAY)) venues.add(NbtUtils.loadUUID(t));
        // A missing key reads as 0.
        admitted = tag.getLong("admitted");
    }
}

/*
 * Keeps a printer's venue identity and ticket kind, and turns paper from a player's inventory into
 * one stack of tickets stamped with that identity. The identity is a random UUID plus a display
 * name capped at 40 characters. The venue id and name are written into the implicit Venue
 * component and read back from it, so an item stack can carry them to a newly placed printer. Full
 * state is saved to disk, while clients receive only the name and kind. Every setter calls sync()
 * after changing state.
 */
package de.pelderix.medici.access;

import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.registry.ModRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/** Prints admission tickets for its venue out of the player's paper. */
public class TicketPrinterBlockEntity extends OwnedBlockEntity {

    /**
     * A fresh random id for each new entity; it is replaced when a saved tag or an applied Venue
     * component carries one, and every ticket printed here records it.
     */
    private UUID venue = UUID.randomUUID();
    private String venueName = "";
    private TicketData.Kind kind = TicketData.Kind.SINGLE;

    public TicketPrinterBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.TICKET_PRINTER_BE.get(), pos, state);
    }

    public UUID venue() { return venue; }
    public String venueName() { return venueName; }
    public TicketData.Kind kind() { return kind; }

    public void setVenueName(String name) {
        // A blank name keeps the current one; otherwise the name is trimmed and cut to its first
        // 40 characters, so a 50-character name keeps characters 0 to 39.
        this.venueName = name.isBlank() ? this.venueName : name.trim().substring(0, Math.min(40, name.trim().length()));
        sync();
    }

    public void configure(String name, TicketData.Kind kind) {
        // Unlike setVenueName, the kind is still updated when the name is blank and left
        // unchanged.
        if (!name.isBlank()) this.venueName = name.trim().substring(0, Math.min(40, name.trim().length()));
        this.kind = kind;
        sync();
    }

    /** Prints up to {@code count} tickets for paper held anywhere in the inventory. */
    public net.minecraft.network.chat.Component print(net.minecraft.server.level.ServerPlayer p, int count) {
        int paper = p.getInventory().countItem(net.minecraft.world.item.Items.PAPER);
        // Caps the request at the paper held: asking for 5 with 3 paper prints 3, while a zero or
        // negative count, or no paper, prints nothing.
        int n = Math.min(count, paper);
        if (n <= 0) return net.minecraft.network.chat.Component.translatable("message.medici.printer.no_paper");
        // The player's 2x2 crafting slots are searched for paper too while n sheets are removed.
        p.getInventory().clearOrCountMatchingItems(s -> s.is(net.minecraft.world.item.Items.PAPER), n,
                p.inventoryMenu.getCraftSlots());
        net.minecraft.world.item.ItemStack tickets = new net.minecraft.world.item.ItemStack(
                de.pelderix.medici.registry.ModRegistry.TICKET_ITEM.get(), n);
        // Every ticket in the stack gets the same TicketData, built from the venue, name and kind
        // as they are at this moment.
        tickets.set(de.pelderix.medici.registry.ModRegistry.TICKET.get(),
                new de.pelderix.medici.access.TicketData(venue, venueName, kind, 0L, false));
        // Whatever the inventory cannot hold is dropped at the player instead of being lost.
        if (!p.getInventory().add(tickets)) p.drop(tickets, false);
        level.playSound(null, worldPosition, net.minecraft.sounds.SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT,
                net.minecraft.sounds.SoundSource.BLOCKS, 0.8f, 1.3f);
        return net.minecraft.network.chat.Component.translatable("message.medici.printer.printed", n, venueName);
    }

    @Override
    protected void collectImplicitComponents(net.minecraft.core.component.DataComponentMap.Builder b) {
        super.collectImplicitComponents(b);
        b.set(de.pelderix.medici.registry.ModRegistry.VENUE.get(), new Venue(venue, venueName));
    }

    @Override
    protected void applyImplicitComponents(net.minecraft.world.level.block.entity.BlockEntity.DataComponentInput in) {
        super.applyImplicitComponents(in);
        Venue v = in.get(de.pelderix.medici.registry.ModRegistry.VENUE.get());
        if (v != null) { venue = v.id(); if (!v.name().isBlank()) venueName = v.name(); }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.putUUID("venue", venue);
        tag.putString("venueName", venueName);
        tag.putString("kind", kind.name());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        // The random id is replaced only when the tag holds one, so a tag without it keeps the
        // freshly generated id.
        if (tag.hasUUID("venue")) venue = tag.getUUID("venue");
        venueName = tag.getString("venueName");
        // A missing or unknown kind name makes valueOf throw, and the load falls back to SINGLE
        // instead of failing.
        try { kind = TicketData.Kind.valueOf(tag.getString("kind")); } catch (IllegalArgumentException e) { kind = TicketData.Kind.SINGLE; }
    }

    @Override
    protected void writeClientData(CompoundTag tag, HolderLookup.Provider regs) {
        // The venue id is not sent, so a client-side copy never learns it.
        tag.putString("venueName", venueName);
        tag.putString("kind", kind.name());
    }

    @Override
    protected void readClientData(CompoundTag tag, HolderLookup.Provider regs) {
        venueName = tag.getString("venueName");
        try { kind = TicketData.Kind.valueOf(tag.getString("kind")); } catch (IllegalArgumentException e) { kind = TicketData.Kind.SINGLE; }
    }
}

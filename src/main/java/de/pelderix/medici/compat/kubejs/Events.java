/*
 * Wraps each Medici bus event in a record KubeJS can post, one record per event type, with every
 * getter delegating straight to the wrapped event. The record holds the very event instance the
 * bus delivered, so the two records with mutators, MerchantWishes through add and clear and
 * Commission through setPrice, change that event itself rather than a copy.
 */
package de.pelderix.medici.compat.kubejs;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.arts.CommissionEvent;
import de.pelderix.medici.townsfolk.Wish;

import dev.latvian.mods.kubejs.event.KubeEvent;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Medici's server-side events as KubeJS scripts see them: each record wraps
 * the NeoForge event and passes its getters through.
 */
public final class Events {
    private Events() {}

    /**
     * The component e also gives a public e() accessor to the raw event alongside the pass-through
     * getters.
     */
    public record Purchase(MediciEvent.Purchase e) implements KubeEvent {
        public ServerPlayer getPlayer() { return e.getPlayer(); }
        public ServerLevel getLevel() { return e.getLevel(); }
        public BlockPos getPos() { return e.getPos(); }
        public String getKind() { return e.getKind(); }
        public ItemStack getItem() { return e.getItem(); }
        /**
         * Amounts here and in the other records are longs, matching the penny counts taken by
         * MerchantWishes.add and Commission.setPrice.
         */
        public long getPrice() { return e.getPrice(); }

        /** The house owning what is being bought. */
        public String getOwnerHouse() { return e.getOwnerHouse(); }
    }

    public record Mint(MediciEvent.Mint e) implements KubeEvent {
        public ServerLevel getLevel() { return e.getLevel(); }
        public BlockPos getPos() { return e.getPos(); }
        public String getHouse() { return e.getHouse(); }
        public ItemStack getResult() { return e.getResult(); }
        public long getValue() { return e.getValue(); }
        public String getSource() { return e.getSource(); }
    }

    public record Transfer(MediciEvent.Transfer e) implements KubeEvent {
        public ServerPlayer getPlayer() { return e.getPlayer(); }
        public String getFrom() { return e.getFrom(); }
        public String getTo() { return e.getTo(); }
        public long getAmount() { return e.getAmount(); }
        public long getFee() { return e.getFee(); }
    }

    public record Ticket(MediciEvent.Ticket e) implements KubeEvent {
        public ServerPlayer getPlayer() { return e.getPlayer(); }
        public BlockPos getPos() { return e.getPos(); }
        public String getVenue() { return e.getVenue(); }
        public String getVenueName() { return e.getVenueName(); }
        public String getKind() { return e.getKind(); }
    }

    /**
     * A trading house's merchant wishes; scripts may add to or clear the list.
     */
    public record MerchantWishes(MediciEvent.MerchantWishes e) implements KubeEvent {
        public ServerLevel getLevel() { return e.getLevel(); }
        public BlockPos getTradingHouse() { return e.getTradingHouse(); }
        public List<Wish> getWishes() { return e.getWishes(); }
        /**
         * Forwards to the wrapped event, so an added wish lands on the same event the bus is
         * dispatching.
         */
        public void add(ItemStack item, long pennies) { e.add(item, pennies); }
        public void clear() { e.clear(); }
    }

    /**
     * A commission quote; scripts may read it and set its price.
     */
    public record Commission(CommissionEvent e) implements KubeEvent {
        public ServerPlayer getPatron() { return e.getPatron(); }
        /**
         * Fully qualified because the record itself is named Commission, which would otherwise
         * hide the logic class of that name.
         */
        public de.pelderix.medici.logic.arts.Commission getCommission() { return e.getCommission(); }
        public long getPrice() { return e.getPrice(); }
        /**
         * Writes straight through to the CommissionEvent; getPrice reads from that same event, so
         * both sides go through it.
         */
        public void setPrice(long pennies) { e.setPrice(pennies); }
    }
}

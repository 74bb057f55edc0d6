/*
 * Exposes the shop, access and mint block entities to computers as peripherals, and lets server
 * code push events to the computers watching them. register maps each block entity type to a
 * wrapper built on each capability query. Base records every computer that attaches in COMPUTERS,
 * keyed weakly by block entity, and fire reads that map to queue an event on each of them. The Lua
 * getters run on the main thread and read the wrapped block entity directly.
 */
package de.pelderix.medici.compat.cc;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.access.TicketGateBlockEntity;
import de.pelderix.medici.access.TurnstileBlockEntity;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.mint.MintPressBlockEntity;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlockEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/** Registers CC:Tweaked peripherals for our block entities. */
public final class CcCompat {
    private CcCompat() {}

    /** Computers attached to each block entity, used to dispatch events; keys are held weakly. */
    static final Map<OwnedBlockEntity, Set<IComputerAccess>> COMPUTERS = Collections.synchronizedMap(
            new WeakHashMap<OwnedBlockEntity, Set<IComputerAccess>>());

    public static void register(RegisterCapabilitiesEvent e) {
        BlockCapability<IPeripheral, Direction> cap = PeripheralCapability.get();
        e.registerBlockEntity(cap, ModRegistry.VENDING_BE.get(), (be, side) -> new Shop(be));
        // Both registrations hand their block entity to Shop, whose constructor takes a
        // VendingBlockEntity, so the casts in getOffers and getTill hold for market stalls too.
        e.registerBlockEntity(cap, ModRegistry.MARKET_STALL_BE.get(), (be, side) -> new Shop(be));
        e.registerBlockEntity(cap, ModRegistry.COIN_SLOT_BE.get(), (be, side) -> new Access(be));
        e.registerBlockEntity(cap, ModRegistry.TURNSTILE_BE.get(), (be, side) -> new Access(be));
        e.registerBlockEntity(cap, ModRegistry.TICKET_GATE_BE.get(), (be, side) -> new Access(be));
        e.registerBlockEntity(cap, ModRegistry.MINT_PRESS_BE.get(), (be, side) -> new Mint(be));
    }

    /** Queues a computer event on every computer attached to this block entity. */
    public static void fire(OwnedBlockEntity be, String event, Object... args) {
        // A block entity that no computer has attached to has no entry, so firing costs one map
        // lookup and queues nothing.
        Set<IComputerAccess> cs = COMPUTERS.get(be);
        if (cs == null) return;
        // The set is a synchronized set, and iterating one must hold its own lock, or a concurrent
        // attach or detach could change it mid-loop.
        synchronized (cs) {
            for (IComputerAccess c : cs) {
                // Each computer gets a fresh array with its own attachment name in front; for
                // example fire(be, "sold", 3) reaches a computer attached as "left" with the
                // arguments ("left", 3).
                Object[] withSide = new Object[args.length + 1];
                withSide[0] = c.getAttachmentName();
                System.arraycopy(args, 0, withSide, 1, args.length);
                c.queueEvent(event, withSide);
            }
        }
    }

    /** Shared dispatch wiring: attach/detach bookkeeping and the owner readable on every peripheral. */
    abstract static class Base implements IPeripheral {
        final OwnedBlockEntity be;

        Base(OwnedBlockEntity be) {
            this.be = be;
        }

        @Override
        public void attach(IComputerAccess c) {
            // The set is created on first attach and shared by every wrapper of this block entity,
            // since the map is keyed by the block entity, not by the wrapper.
            COMPUTERS.computeIfAbsent(be, k -> Collections.synchronizedSet(new HashSet<>()))
                    .add(c);
        }

        @Override
        public void detach(IComputerAccess c) {
            // An emptied set stays in the map; the entry goes away only once its block entity is
            // no longer strongly reachable, as with any WeakHashMap key.
            Set<IComputerAccess> cs = COMPUTERS.get(be);
            if (cs != null) cs.remove(c);
        }

        /**
         * Wrappers are rebuilt on each capability query, so two wrappers count as equal when they
         * wrap the very same block entity object.
         */
        @Override
        public boolean equals(IPeripheral other) {
            return other instanceof Base b && b.be == be;
        }

        /** The owner's name. */
        @LuaFunction(mainThread = true)
        public final String getOwner() {
            return be.ownerName();
        }
    }

    /** medici_shop: a Vending Machine or Market Stall. */
    static final class Shop extends Base {
        Shop(VendingBlockEntity be) {
            super(be);
        }

        @Override
        public String getType() {
            return "medici_shop";
        }

        @LuaFunction(mainThread = true)
        public final List<Map<String, Object>> getOffers() {
            VendingBlockEntity v = (VendingBlockEntity) be;
            List<Map<String, Object>> out = new ArrayList<>();
            // Walks offer indices 0 to offerCount - 1 and skips empty offers, so the slot numbers
            // in the result can have gaps.
            for (int i = 0; i < v.offerCount; i++) {
                Offer o = v.offer(i);
                if (o.isEmpty()) continue;
                Map<String, Object> m = new HashMap<>();
                // Slots are reported 1-based for Lua: with offer 0 empty and offer 1 filled, the
                // one entry returned has slot 2.
                m.put("slot", i + 1);
                m.put("item", BuiltInRegistries.ITEM.getKey(o.item().getItem()).toString());
                m.put("count", o.quantity());
                m.put("price", o.price());
                m.put("buys", o.buy());
                m.put("available", v.available(i));
                out.add(m);
            }
            return out;
        }

        /** The total value of the till. */
        @LuaFunction(mainThread = true)
        public final long getTill() {
            // The till's contents are valued against CoinValues.denominations() and returned as
            // one total.
            return ((VendingBlockEntity) be).till().value(CoinValues.denominations());
        }
    }

    /** medici_access: a coin slot, a turnstile or a ticket gate. */
    static final class Access extends Base {
        Access(OwnedBlockEntity be) {
            super(be);
        }

        @Override
        public String getType() {
            return "medici_access";
        }

        /** The price of a coin slot or turnstile; 0 for a ticket gate. */
        @LuaFunction(mainThread = true)
        public final long getPrice() {
            if (be instanceof CoinSlotBlockEntity c) return c.price();
            if (be instanceof TurnstileBlockEntity t) return t.price();
            return 0;
        }

        /** Passes for a turnstile; tickets admitted for a gate; 0 for a coin slot. */
        @LuaFunction(mainThread = true)
        public final long getCount() {
            if (be instanceof TurnstileBlockEntity t) return t.passes();
            if (be instanceof TicketGateBlockEntity g) return g.admitted();
            return 0;
        }
    }

    /** medici_mint: status and the house's remaining decree allowance. */
    static final class Mint extends Base {
        Mint(MintPressBlockEntity be) {
            super(be);
        }

        @Override
        public String getType() {
            return "medici_mint";
        }

        /** The press status name, in lower case. */
        @LuaFunction(mainThread = true)
        public final String getStatus() {
            return ((MintPressBlockEntity) be).status().name().toLowerCase(Locale.ROOT);
        }

        /** What this press's house may still strike under the current decree; 0 outside a server level. */
        @LuaFunction(mainThread = true)
        public final long getDecreeLeft() {
            // The decree is reached through the ServerLevel's server; Decree.ensureDay is called
            // before houseLeft on every read.
            Level level = be.getLevel();
            return level instanceof ServerLevel sl ? Decree.ensureDay(sl.getServer()).houseLeft(be.house()) : 0;
        }
    }
}

/*
 * Passes a patron's commission, price and catalogue to listeners, which may cancel it or replace
 * the price and the catalogue.
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.logic.arts.Catalogue;
import de.pelderix.medici.logic.arts.Commission;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * A cancellable event about a patron's commission. Listeners may change the price (never
 * below zero) and the catalogue.
 */
public class CommissionEvent extends Event implements ICancellableEvent {
    private final ServerPlayer patron;
    private final Commission commission;
    private long price;
    private Catalogue catalogue;

    public CommissionEvent(ServerPlayer patron, Commission commission, long price, Catalogue catalogue) {
        this.patron = patron;
        this.commission = commission;
        // The constructor stores the price as given; only setPrice clamps it.
        this.price = price;
        this.catalogue = catalogue;
    }

    public ServerPlayer getPatron() { return patron; }
    public Commission getCommission() { return commission; }
    public long getPrice() { return price; }
    /**
     * Negative prices clamp to zero, so -50 becomes 0.
     */
    public void setPrice(long price) { this.price = Math.max(0, price); }
    public Catalogue getCatalogue() { return catalogue; }
    public void setCatalogue(Catalogue catalogue) { this.catalogue = catalogue; }
}

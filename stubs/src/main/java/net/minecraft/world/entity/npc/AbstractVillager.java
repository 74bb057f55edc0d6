// Stand-in for Minecraft: net.minecraft.world.entity.npc.AbstractVillager, with only what the mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

public abstract class AbstractVillager extends AgeableMob {
    protected MerchantOffers offers;
    private Player tradingPlayer;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    public MerchantOffers getOffers() {
        // Minecraft throws when offers are requested on the client; this stub builds them on
        // either side.
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }

    protected abstract void updateTrades();

    public Player getTradingPlayer() { return tradingPlayer; }
    public void setTradingPlayer(Player player) { this.tradingPlayer = player; }
    public boolean isTrading() { return tradingPlayer != null; }

    /** A trade was taken: the offer is used once, and TradeWithVillagerEvent tells of it. */
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        NeoForge.EVENT_BUS.post(new TradeWithVillagerEvent(tradingPlayer, offer, this));
    }
}

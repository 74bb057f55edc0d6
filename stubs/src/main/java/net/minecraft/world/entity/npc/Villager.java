// Stand-in for Minecraft: net.minecraft.world.entity.npc.Villager, with only what the mod calls.
package net.minecraft.world.entity.npc;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() { return villagerData; }

    /** A new profession drops the offers; a higher level adds the offers of the levels gained. */
    public void setVillagerData(VillagerData data) {
        VillagerData old = villagerData;
        this.villagerData = data;
        if (old.getProfession() != data.getProfession()) offers = null;
        else if (offers != null) for (int l = old.getLevel() + 1; l <= data.getLevel(); l++) addTrades(l);
    }

    @Override
    protected void updateTrades() {
        for (int l = 1; l <= villagerData.getLevel(); l++) addTrades(l);
    }

    private void addTrades(int level) {
        var byLevel = VillagerTrades.TRADES.get(villagerData.getProfession());
        List<VillagerTrades.ItemListing> listings = byLevel == null ? null : byLevel.get(level);
        if (listings == null) return;
        for (VillagerTrades.ItemListing listing : listings) {
            MerchantOffer offer = listing.getOffer(this, random);
            if (offer != null) offers.add(offer);
        }
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return EntityType.VILLAGER.create(level);
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.npc.Villager, with only what the mod calls.
package net.minecraft.world.entity.npc;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private static final TagKey<PoiType> ACQUIRABLE_JOB_SITE =
            TagKey.create(Registries.POINT_OF_INTEREST_TYPE, ResourceLocation.withDefaultNamespace("acquirable_job_site"));
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);
    private BlockPos jobSite;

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

    /** A grown villager without a job looks, once a second, for a job site to take. */
    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (tickCount % 20 == 0 && !isNoAi() && !isBaby() && villagerData.getProfession() == VillagerProfession.NONE) takeJobSite();
    }

    /** The nearest free acquirable job site within 8 blocks (4 up or down) becomes its job site, giving its profession. */
    private void takeJobSite() {
        BlockPos.findClosestMatch(blockPosition(), 8, 4, pos -> professionAt(pos) != null).ifPresent(pos -> {
            VillagerProfession profession = professionAt(pos);
            jobSite = pos;
            setVillagerData(villagerData.setProfession(profession));
        });
    }

    /** The profession acquiring the block there, if it is an acquirable job site with a ticket no villager holds. */
    private VillagerProfession professionAt(BlockPos pos) {
        for (Holder<PoiType> site : BuiltInRegistries.POINT_OF_INTEREST_TYPE.getTagOrEmpty(ACQUIRABLE_JOB_SITE)) {
            if (!site.value().is(level().getBlockState(pos))) continue;
            int held = 0;
            for (Entity e : level().getAllEntities()) if (e instanceof Villager v && pos.equals(v.jobSite)) held++;
            if (held < site.value().maxTickets())
                for (VillagerProfession p : BuiltInRegistries.VILLAGER_PROFESSION) if (p.acquirableJobSite().test(site)) return p;
        }
        return null;
    }

    /** A villager with a job and offers trades with the player through the merchant menu. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (isBaby() || isTrading() || villagerData.getProfession() == VillagerProfession.NONE || getOffers().isEmpty())
            return super.mobInteract(player, hand);
        if (!level().isClientSide()) {
            setTradingPlayer(player);
            player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new MerchantMenu(id, inventory, this), getDisplayName()))
                    .ifPresent(id -> player.sendMerchantOffers(id, getOffers(), villagerData.getLevel(), 0, true, true));
        }
        return InteractionResult.sidedSuccess(level().isClientSide());
    }

    /** Named for its profession: entity.minecraft.villager.PATH, a mod's namespace before the path (as NeoForge names it). */
    @Override
    public Component getTypeName() {
        ResourceLocation id = BuiltInRegistries.VILLAGER_PROFESSION.getKey(villagerData.getProfession());
        if (id == null) return super.getTypeName();
        return Component.translatable(getType().getDescriptionId() + "." + (id.getNamespace().equals("minecraft") ? "" : id.getNamespace() + ".") + id.getPath());
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return EntityType.VILLAGER.create(level);
    }
}

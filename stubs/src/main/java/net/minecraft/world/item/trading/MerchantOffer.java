// Stand-in for Minecraft: net.minecraft.world.item.trading.MerchantOffer, with only what the mod calls.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int specialPriceDiff;
    /**
     * Starts at zero and nothing here changes it, so getCostA adds only specialPriceDiff; in the
     * game updateDemand moves it with uses.
     */
    private int demand;
    private boolean rewardExp = true;

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public ItemCost getItemCostA() { return baseCostA; }
    public Optional<ItemCost> getItemCostB() { return costB; }
    public ItemStack getBaseCostA() { return baseCostA.itemStack(); }

    /** The first cost with the demand and special price applied, between 1 and a full stack. */
    public ItemStack getCostA() {
        ItemStack base = baseCostA.itemStack();
        int n = base.getCount() + Math.max(0, (int) Math.floor(base.getCount() * demand * priceMultiplier)) + specialPriceDiff;
        return base.copyWithCount(Math.max(1, Math.min(n, base.getMaxStackSize())));
    }

    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public int getUses() { return uses; }
    public int getMaxUses() { return maxUses; }
    public void increaseUses() { uses++; }
    public void resetUses() { uses = 0; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public void setToOutOfStock() { uses = maxUses; }
    public int getXp() { return xp; }
    public float getPriceMultiplier() { return priceMultiplier; }
    public int getDemand() { return demand; }
    public void setSpecialPriceDiff(int diff) { specialPriceDiff = diff; }
    public int getSpecialPriceDiff() { return specialPriceDiff; }
    public boolean shouldRewardExp() { return rewardExp; }

    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        ItemStack cost = getCostA();
        return baseCostA.test(a) && a.getCount() >= cost.getCount()
                && costB.map(c -> c.test(b) && b.getCount() >= c.count()).orElse(b.isEmpty());
    }

    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(getCostA().getCount());
        if (!getCostB().isEmpty()) b.shrink(getCostB().getCount());
        return true;
    }
}

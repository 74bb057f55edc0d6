// Stand-in for Minecraft: net.minecraft.world.inventory.MerchantMenu, the game's trading menu that a villager opens.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Two payment slots (0, 1), the result (2), the player's inventory (3..29) and hotbar (30..38). On the server the
 * result is the first offer in stock that the payment satisfies; taking it pays, and the trader notes the trade.
 * The client's copy (no trader) shows what the server's holds.
 */
public class MerchantMenu extends AbstractContainerMenu {
    private final AbstractVillager trader;
    private final SimpleContainer payment = new SimpleContainer(2) {
        @Override public void setChanged() { updateResult(); }
    };
    private final ResultContainer result = new ResultContainer();
    private MerchantOffer active;
    private MerchantOffers offers = new MerchantOffers();

    public MerchantMenu(int id, Inventory inventory) { this(id, inventory, null); }

    public MerchantMenu(int id, Inventory inventory, AbstractVillager trader) {
        super(MenuType.MERCHANT, id);
        this.trader = trader;
        addSlot(new Slot(payment, 0, 136, 37));
        addSlot(new Slot(payment, 1, 162, 37));
        addSlot(new Slot(result, 0, 220, 37) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public void onTake(Player player, ItemStack stack) { trade(); }
        });
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c + r * 9 + 9, 108 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) addSlot(new Slot(inventory, c, 108 + c * 18, 142));
    }

    /** The trader's offers; the client's copy holds those the server sent. */
    public MerchantOffers getOffers() { return trader != null ? trader.getOffers() : offers; }

    public void setOffers(MerchantOffers offers) { this.offers = offers; }

    /** A chosen offer: the payment goes back, then what the offer costs comes from the inventory into the payment slots. */
    public void tryMoveItems(int offer) {
        if (offer >= getOffers().size()) return;
        for (int i = 0; i < 2; i++) {
            ItemStack paid = payment.getItem(i);
            if (!paid.isEmpty() && !moveItemStackTo(paid, 3, slots.size(), true)) return;
            payment.setItem(i, paid);
        }
        MerchantOffer o = getOffers().get(offer);
        pay(0, o.getItemCostA());
        o.getItemCostB().ifPresent(c -> pay(1, c));
    }

    private void pay(int slot, ItemCost cost) {
        for (int i = 3; i < slots.size() && payment.getItem(slot).getCount() < payment.getItem(slot).getMaxStackSize(); i++) {
            ItemStack s = slots.get(i).getItem(), paid = payment.getItem(slot);
            if (s.isEmpty() || !cost.test(s) || !paid.isEmpty() && !ItemStack.isSameItemSameComponents(s, paid)) continue;
            int n = Math.min(s.getMaxStackSize() - paid.getCount(), s.getCount());
            payment.setItem(slot, s.copyWithCount(paid.getCount() + n));
            s.shrink(n);
        }
    }

    private void updateResult() {
        if (trader == null) return;
        ItemStack a = payment.getItem(0), b = payment.getItem(1);
        active = trader.getOffers().stream().filter(o -> !o.isOutOfStock() && o.satisfiedBy(a, b)).findFirst().orElse(null);
        result.setItem(0, active == null ? ItemStack.EMPTY : active.assemble());
    }

    private void trade() {
        if (active != null && active.take(payment.getItem(0), payment.getItem(1))) trader.notifyTrade(active);
        updateResult();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), before = stack.copy();
        if (!(index < 3 ? moveItemStackTo(stack, 3, slots.size(), true) : moveItemStackTo(stack, 0, 2, false)))
            return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        if (index == 2) slot.onTake(player, stack);
        return before;
    }

    @Override
    public boolean stillValid(Player player) { return trader == null || trader.isAlive() && trader.getTradingPlayer() == player; }

    /** The payment goes back to the player, and the trader is free again. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        for (int i = 0; i < 2; i++) player.getInventory().placeItemBackInInventory(payment.removeItemNoUpdate(i));
        if (trader != null) trader.setTradingPlayer(null);
    }
}

// Stand-in for Minecraft: net.minecraft.client.gui.screens.inventory.MerchantScreen, the game's screen of a villager's merchant menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * Its slots, clicked as any container screen's, and the offers down its left side (seven shown), each saying what
 * it costs and what it gives; pressing one chooses it, which fills the payment slots from the inventory. Drawing is a no-op.
 */
public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    private final Button[] offers = new Button[7];

    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 276;
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < offers.length; i++) {
            int offer = i;
            // The server's menu takes the choice as the game's select-trade packet would.
            offers[i] = addRenderableWidget(Button.builder(Component.empty(), b -> {
                if (minecraft.player.containerMenu instanceof MerchantMenu m && m.containerId == menu.containerId) {
                    m.tryMoveItems(offer);
                    m.broadcastChanges();
                }
            }).bounds(leftPos + 5, topPos + 18 + 20 * i, 88, 20).build());
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        var list = menu.getOffers();
        for (int i = 0; i < offers.length; i++) {
            offers[i].visible = i < list.size();
            if (i < list.size()) offers[i].setMessage(describe(list.get(i)));
        }
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /** "8 × Penny → 1 × Ledger", with a second cost after a plus; an offer out of stock says so. */
    private static Component describe(MerchantOffer o) {
        MutableComponent m = count(o.getCostA());
        if (!o.getCostB().isEmpty()) m.append(" + ").append(count(o.getCostB()));
        m.append(" → ").append(count(o.getResult()));
        return o.isOutOfStock() ? m.append(" (out of stock)") : m;
    }

    private static MutableComponent count(ItemStack s) { return Component.literal(s.getCount() + " × ").append(s.getHoverName()); }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}

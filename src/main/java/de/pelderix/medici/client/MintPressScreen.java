/*
 * Container screen for the mint press: it draws two input slots, a 3-by-3 output grid, a progress
 * bar, an energy gauge on the left edge, the press status and the remaining decree allowance. All
 * values come from the menu's accessors, and the energy gauge and its tooltip both assume a fixed
 * capacity of 20000 FE.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.mint.MintPressBlockEntity;
import de.pelderix.medici.mint.MintPressMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The Mint Press: inputs, status, decree allowance, the FE, and the output. */
public class MintPressScreen extends AbstractContainerScreen<MintPressMenu> {

    public MintPressScreen(MintPressMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageHeight = 166;
        // 166 - 94 = 72, the usual offset for the inventory label above the player grid drawn at y
        // 83.
        this.inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mx, int my) {
        int x = leftPos, y = topPos;
        Gui.panel(g, x, y, imageWidth, imageHeight);

        // The two input slots are stacked at x 25.
        Gui.slot(g, x + 25, y + 20);
        Gui.slot(g, x + 25, y + 46);

        // Output grid at x 97 with 18 px spacing, covering x 97 to 151.
        for (int i = 0; i < 9; i++)
            Gui.slot(g, x + 97 + (i % 3) * 18, y + 16 + (i / 3) * 18);

        Gui.playerInventory(g, x, y + 83);

        // Press progress, FE gauge on the left edge.
        Gui.bar(g, x + 50, y + 34, 40, 8,
                (float) menu.progress() / menu.maxProgress(), false);
        // Fill fraction is energy over 20000, so 5000 FE fills a quarter of the gauge.
        Gui.vbar(g, x + 8, y + 17, 6, 50, menu.energy() / 20000f, true);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        g.drawString(font, title, 8, 6, 0xFF3A2519, false);
        g.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xFF3A2519, false);

        // Status, coloured by whether the press is working or blocked.
        MintPressBlockEntity.Status status = menu.status();
        // WORKING shows green and the three blocking states red; any other status uses the plain
        // text colour.
        int color = switch (status) {
            case WORKING -> 0xFF2D5848;
            case DECREE, NO_POWER, OUTPUT_FULL -> 0xFF8C3128;
            default -> 0xFF3A2519;
        };
        g.drawString(font, Component.translatable(
                        "gui.medici.mint.status." + status.name().toLowerCase(java.util.Locale.ROOT)),
                50, 48, color, false);

        // Remaining amount under the decree, capped for display.
        String left = menu.houseLeft() >= 32767 ? "32,767+ p"
                : MoneyFormat.total(menu.houseLeft());
        // Values of 32767 or more show the fixed text "32,767+ p" instead of the formatted amount.
        g.drawString(font, Component.translatable("gui.medici.mint.decree", left),
                50, 60, 0xFF8A5413, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        super.render(g, mx, my, partial);
        renderTooltip(g, mx, my);
        // The hover box matches the gauge's 6-by-50 area at (8, 17).
        if (mx >= leftPos + 8 && mx < leftPos + 14 && my >= topPos + 17 && my < topPos + 67)
            g.renderTooltip(font, Component.literal(
                    menu.energy() + " / 20000 FE"), mx, my);
    }
}

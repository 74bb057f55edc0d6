/*
 * Edits the price and pulse settings of the coin slot or turnstile at one block position and sends
 * them to the server. Each lookup reads the client level's block entity at that position, and the
 * block's type decides which controls are shown. For a turnstile, the pulse field and mode button
 * are hidden and only the price is edited. render shows the till value of whichever block entity
 * is present. Save checks the input, sends the settings and closes the screen, while collect only
 * sends a request and leaves the screen open.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.access.TurnstileBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Settings panel for a coin slot or turnstile: price, pulse length and mode,
 * plus collecting the till.
 */
public class CoinSlotScreen extends Screen {

    static final int W = 200;
    static final int H = 128;

    final net.minecraft.core.BlockPos pos;
    net.minecraft.client.gui.components.EditBox price;
    net.minecraft.client.gui.components.EditBox seconds;
    net.minecraft.client.gui.components.CycleButton<Boolean> toggle;
    int left, top;

    /**
     * The title is the name of the block at pos, read from the client level when the screen is
     * created.
     */
    public CoinSlotScreen(net.minecraft.core.BlockPos pos) {
        super(net.minecraft.client.Minecraft.getInstance().level
                .getBlockState(pos).getBlock().getName());
        this.pos = pos;
    }

    /**
     * Returns null when the block entity is missing or of another type. Callers branch on that.
     */
    CoinSlotBlockEntity be() {
        return minecraft.level.getBlockEntity(pos) instanceof CoinSlotBlockEntity c ? c : null;
    }

    /** The turnstile at this position, if that is what was opened. */
    TurnstileBlockEntity turnstile() {
        return minecraft.level.getBlockEntity(pos) instanceof TurnstileBlockEntity t ? t : null;
    }

    @Override
    protected void init() {
        left = (width - W) / 2;
        top = (height - H) / 2;
        var c = be();
        var denoms = CoinValues.denominations();

        price = addRenderableWidget(new net.minecraft.client.gui.components.EditBox(
                font, left + 90, top + 22, 100, 16, Component.translatable("gui.medici.vending.price")));
        seconds = addRenderableWidget(new net.minecraft.client.gui.components.EditBox(
                font, left + 90, top + 44, 100, 16, Component.translatable("gui.medici.coin_slot.seconds")));
        toggle = addRenderableWidget(net.minecraft.client.gui.components.CycleButton
                .booleanBuilder(Component.translatable("gui.medici.coin_slot.toggle"),
                        Component.translatable("gui.medici.coin_slot.pulse"))
                .create(left + 8, top + 66, W - 16, 18,
                        Component.translatable("gui.medici.coin_slot.mode")));
        if (c != null) {
            price.setValue(MoneyFormat.compact(c.price(), denoms));
            // Pulse ticks are shown as seconds at 20 ticks per second, so 30 ticks becomes "1.5".
            seconds.setValue(String.valueOf(c.pulseTicks() / 20.0));
            toggle.setValue(c.toggle());
        }
        var t = turnstile();
        if (t != null) {
            price.setValue(MoneyFormat.compact(t.price(), denoms));
            // The hidden field still holds 1 second, so save's seconds > 0 check passes for a
            // turnstile.
            seconds.setValue("1");
            seconds.visible = false;
            toggle.visible = false;
        }

        addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable("gui.medici.save"), b -> save())
                .bounds(left + 8, top + 100, 88, 18).build());
        addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable("gui.medici.collect"),
                        b -> PacketDistributor.sendToServer(new MediciNetwork.Collect(pos)))
                .bounds(left + 104, top + 100, 88, 18).build());
    }

    /**
     * Bad input returns without sending and leaves the screen open.
     */
    void save() {
        var denoms = CoinValues.denominations();
        // An unparseable price becomes -1 so the check below rejects it. A price of 0 is still
        // accepted.
        long coins = MoneyFormat.parse(price.getValue(), denoms).orElse(-1L);
        double secs;
        // A comma is accepted as the decimal mark, so "1,5" parses as 1.5.
        try { secs = Double.parseDouble(seconds.getValue().trim().replace(',', '.')); }
        catch (NumberFormatException e) { secs = -1; }
        // Zero or negative seconds are rejected along with parse failures, which are mapped to -1.
        if (coins < 0 || secs <= 0) return;
        PacketDistributor.sendToServer(new MediciNetwork.ConfigureCoinSlot(
                pos, coins, (int) Math.round(secs * 20), toggle.getValue()));
        onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawString(font, title, left + 8, top + 8, 0xFF3A2519, false);
        g.drawString(font, Component.translatable("gui.medici.vending.price"),
                left + 8, top + 26, 0xFF3A2519, false);
        // Visibility stands in for the turnstile check here. When the field is hidden, a hint
        // takes its place on the label row.
        if (seconds.visible) {
            g.drawString(font, Component.translatable("gui.medici.coin_slot.seconds"),
                    left + 8, top + 48, 0xFF3A2519, false);
        } else {
            g.drawString(font, Component.translatable("gui.medici.turnstile.hint"),
                    left + 8, top + 48, 0xFF3A2519, false);
        }
        // Both till lines share one spot, and at most one of the two lookups matches the block
        // entity.
        var t = turnstile();
        if (t != null) {
            g.drawString(font, Component.translatable("gui.medici.till",
                            MoneyFormat.compact(t.clientTillValue(), CoinValues.denominations())),
                    left + 8, top + 88, 0xFF8A5413, false);
        }
        var c = be();
        if (c != null) {
            g.drawString(font, Component.translatable("gui.medici.till",
                            MoneyFormat.compact(c.clientTillValue(), CoinValues.denominations())),
                    left + 8, top + 88, 0xFF8A5413, false);
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderTransparentBackground(g);
        Gui.panel(g, left, top, W, H);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}

/*
 * Draws a bank account panel from a MediciNetwork.BankView and turns button presses into
 * BankAction packets for the server. The view's optional position decides the mode: with a
 * position the screen acts as a counter with input boxes and action buttons, and without one it
 * only shows the balance and ledger rows. init builds every widget once and sets its visibility
 * from the view. update swaps in a new view without rebuilding anything, so render re-reads the
 * view every frame for the balance, the rows and the team toggle's label. ClientHooks.showBank
 * calls update when a bank screen is already open.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The bank: view an account, deposit, withdraw, transfer, write a letter.
 *
 * <p>Two ways in, one screen. Carrying a ledger you get the account view
 * with no actions; at a bank counter you get the full set.
 */
public class BankScreen extends Screen {

    /**
     * Panel size in GUI pixels. init centres the panel on these values, and render uses H to
     * decide how many ledger rows fit.
     */
    static final int W = 248;
    static final int H = 236;

    /**
     * Timestamps become month-day hour:minute in the player's own time zone. The year is dropped
     * to keep each ledger row short.
     */
    static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.systemDefault());

    /**
     * Replaced by update, so any code that reads it should re-read it rather than cache values
     * taken from it.
     */
    MediciNetwork.BankView view;
    /**
     * Top-left corner of the centred panel, recomputed on each init, for example after the window
     * is resized.
     */
    int left, top;
    EditBox amount, payee, memo;
    /** Denomination index the player chose for withdrawals; {@code 0} = fewest coins. */
    int prefer = 0;
    /**
     * Holds the seven buttons in creation order. The last entry must stay the team toggle, because
     * the visibility loop and render both reach it by position.
     */
    final List<net.minecraft.client.gui.components.Button> actions = new java.util.ArrayList<>();

    /**
     * The title is chosen once from the first view and stays fixed even if later views change
     * mode.
     */
    public BankScreen(MediciNetwork.BankView view) {
        super(Component.translatable(view.pos().isPresent()
                ? "block.medici.bank_counter" : "item.medici.ledger"));
        this.view = view;
    }

    public void update(MediciNetwork.BankView v) { this.view = v; }

    /**
     * The view's position is present exactly when the screen was opened at a counter.
     */
    boolean counter() { return view.pos().isPresent(); }

    /**
     * Ledger mode has no position to address, so nothing is sent.
     */
    void send(MediciNetwork.BankOp op) {
        if (!counter()) return;
        var denoms = de.pelderix.medici.coin.CoinValues.denominations();
        // Text that fails to parse is sent as 0 rather than blocking the action. Buttons such as
        // deposit-all carry the same typed value.
        long typed = MoneyFormat.parse(amount.getValue(), denoms).orElse(0L);
        // An empty id means no preference. Otherwise prefer is 1-based into the ordered
        // denominations, so prefer 2 picks the second denomination's id.
        String pref = prefer == 0 ? ""
                : denoms.ordered().get(prefer - 1).id();
        PacketDistributor.sendToServer(new MediciNetwork.BankAction(
                view.pos().get(), op.ordinal(), view.team(), typed,
                payee.getValue(), memo.getValue(), pref));
    }

    /** Label for the cycle button: which denomination withdrawals prefer. */
    Component preferLabel() {
        // Looked up fresh on each call, so the label follows the current denomination list.
        var ds = de.pelderix.medici.coin.CoinValues.denominations().ordered();
        // Values out of range fall back to the fewest-coins label instead of failing the index.
        if (prefer == 0 || prefer > ds.size()) return Component.translatable("gui.medici.bank.fewest");
        var d = ds.get(prefer - 1);
        return Component.translatable("gui.medici.bank.as",
                net.minecraft.core.registries.BuiltInRegistries.ITEM
                        .get(net.minecraft.resources.ResourceLocation.parse(d.id())).getDescription());
    }

    @Override
    protected void init() {
        // Integer halving centres the panel. A 400-pixel-wide screen gives left = (400 - 248) / 2
        // = 76.
        left = (width - W) / 2;
        top = (height - H) / 2;
        // init can run more than once, and clearing keeps the list at exactly this pass's seven
        // buttons.
        actions.clear();

        amount = addRenderableWidget(new EditBox(font, left + 60, top + 44, 80, 16,
                Component.translatable("gui.medici.bank.amount")));
        payee = addRenderableWidget(new EditBox(font, left + 60, top + 86, 80, 16,
                Component.translatable("gui.medici.bank.payee")));
        memo = addRenderableWidget(new EditBox(font, left + 60, top + 106, 180, 16,
                Component.translatable("gui.medici.bank.memo")));
        // Caps memo input at 128 characters.
        memo.setMaxLength(128);

        actions.add(addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable("gui.medici.bank.deposit"),
                        b -> send(MediciNetwork.BankOp.DEPOSIT))
                .bounds(left + 144, top + 43, 46, 18).build()));
        actions.add(addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable("gui.medici.bank.deposit_all"),
                        b -> send(MediciNetwork.BankOp.DEPOSIT_ALL))
                .bounds(left + 192, top + 43, 48, 18).build()));
        actions.add(addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable("gui.medici.bank.withdraw"),
                        b -> send(MediciNetwork.BankOp.WITHDRAW))
                .bounds(left + 144, top + 63, 46, 18).build()));
        // This button sends nothing. It only cycles the withdrawal preference and relabels itself.
        actions.add(addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(preferLabel(), b -> {
                    // Cycles through 0..size. With three denominations prefer steps 1, 2, 3 and
                    // then wraps back to 0.
                    prefer = (prefer + 1) % (de.pelderix.medici.coin.CoinValues.denominations().ordered().size() + 1);
                    b.setMessage(preferLabel());
                })
                .bounds(left + 192, top + 63, 48, 18).build()));
        actions.add(addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable("gui.medici.bank.transfer"),
                        b -> send(MediciNetwork.BankOp.TRANSFER))
                .bounds(left + 144, top + 85, 46, 18).build()));
        actions.add(addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable("gui.medici.bank.letter"),
                        b -> send(MediciNetwork.BankOp.LETTER))
                .bounds(left + 192, top + 85, 48, 18).build()));
        // Switches which account this screen shows, personal or team; counters only.
        actions.add(addRenderableWidget(net.minecraft.client.gui.components.Button
                .builder(Component.translatable(view.team()
                        ? "gui.medici.bank.team" : "gui.medici.bank.personal"), b -> {
                    // Asks for the other account by sending VIEW with the negated team flag and
                    // zero or empty fields.
                    if (counter()) PacketDistributor.sendToServer(new MediciNetwork.BankAction(
                            view.pos().get(), MediciNetwork.BankOp.VIEW.ordinal(),
                            !view.team(), 0, "", "", ""));
                })
                .bounds(left + W - 76, top + 6, 68, 16).build()));

        // The input boxes are only useful at a counter, so they are hidden in ledger mode.
        for (var w : java.util.List.of(amount, payee, memo)) w.visible = counter();
        // The last action is the team toggle, shown only when there is a team.
        for (int i = 0; i < actions.size() - 1; i++) actions.get(i).visible = counter();
        // The visibility comes from the view that was current at init, because update does not
        // re-run this.
        actions.get(actions.size() - 1).visible = counter() && view.hasTeam();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Walk away from the counter and the conversation is over.
        if (counter() && minecraft.player.distanceToSqr(view.pos().get().getCenter()) > 64) {
            onClose();
            return;
        }
        // The label is refreshed every frame so it follows views delivered through update.
        actions.get(actions.size() - 1).setMessage(Component.translatable(
                view.team() ? "gui.medici.bank.team" : "gui.medici.bank.personal"));
        super.render(g, mouseX, mouseY, partialTick);

        var denoms = de.pelderix.medici.coin.CoinValues.denominations();
        g.drawString(font, title, left + 10, top + 10, 0xFF3A2519, false);
        g.drawString(font, Component.translatable("gui.medici.bank.account", view.name()),
                left + 10, top + 22, 0xFF3A2519, false);
        g.drawString(font, Component.translatable("gui.medici.bank.balance",
                        MoneyFormat.compact(view.balance(), denoms),
                        MoneyFormat.total(view.balance())),
                left + 10, top + 32, 0xFF8A5413, false);

        if (counter()) {
            g.drawString(font, Component.translatable("gui.medici.bank.amount"), left + 10, top + 48, 0xFF3A2519, false);
            g.drawString(font, Component.translatable("gui.medici.bank.payee"),  left + 10, top + 90, 0xFF3A2519, false);
            g.drawString(font, Component.translatable("gui.medici.bank.memo"),   left + 10, top + 110, 0xFF3A2519, false);
        }

        // The ledger starts below the input rows at a counter, and just under the balance
        // otherwise.
        int y = top + (counter() ? 130 : 48);
        g.drawString(font, Component.translatable("gui.medici.bank.ledger"), left + 10, y, 0xFF3A2519, false);
        g.fill(left + 10, y + 10, left + W - 10, y + 11, 0xFF8C3128);
        y += 14;

        // This is how many 10-pixel rows fit above a 12-pixel bottom margin. At a counter y is top
        // + 144, giving (236 - 12 - 144) / 10 = 8 rows, and in ledger mode (236 - 12 - 62) / 10 =
        // 16 rows.
        int rows = (top + H - 12 - y) / 10;
        List<AccountEntry> entries = view.entries();
        // Shows the first entries in the order the view supplies them. Any that do not fit are not
        // drawn.
        for (int i = 0; i < Math.min(rows, entries.size()); i++) {
            AccountEntry e = entries.get(i);
            int ry = y + i * 10;
            g.drawString(font, TIME.format(Instant.ofEpochMilli(e.time())), left + 10, ry, 0xFF3A2519, false);
            // The sign is drawn separately from the absolute amount, using a typographic minus for
            // debits, so compact only formats non-negative values.
            String amt = (e.delta() >= 0 ? "+ " : "\u2212 ") + MoneyFormat.compact(Math.abs(e.delta()), denoms);
            g.drawString(font, amt, left + 74, ry, e.delta() >= 0 ? 0xFF2D5848 : 0xFF8C3128, false);
            String what = Component.translatable("gui.medici.bank.kind." + e.kind()).getString()
                    + (e.counterparty().isEmpty() ? "" : " \u00b7 " + e.counterparty());
            // Trims the text to 108 pixels so it ends at left + 240, inside the 248-pixel panel.
            g.drawString(font, font.plainSubstrByWidth(what, 108), left + 132, ry, 0xFF3A2519, false);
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

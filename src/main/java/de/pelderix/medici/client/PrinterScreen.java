/*
 * A non-pausing screen for a ticket printer at a given position, opened with that position rather
 * than a menu. On init it copies the block entity's kind and venue name into the widgets when the
 * block entity exists. Every action goes out as one PrintTickets packet carrying the position, the
 * current venue text, the kind's ordinal and a count. Count 0 goes with kind changes and Save, and
 * counts 1 and 8 come from the print buttons.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.access.TicketData;
import de.pelderix.medici.access.TicketPrinterBlockEntity;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The Ticket Printer's page: venue name and ticket kind, print one or eight,
 * or save the settings.
 */
public class PrinterScreen extends Screen {

    /**
     * Panel size, used both for centring and for the panel drawn behind the widgets.
     */
    static final int W = 220, H = 118;

    final BlockPos pos;
    EditBox name;
    /**
     * Kept as the default when no printer block entity is found.
     */
    TicketData.Kind kind = TicketData.Kind.SINGLE;
    int left, top;

    public PrinterScreen(BlockPos pos) {
        super(Component.translatable("block.medici.ticket_printer"));
        this.pos = pos;
    }

    /**
     * Null when the block at pos is not a ticket printer.
     */
    TicketPrinterBlockEntity be() {
        return minecraft.level.getBlockEntity(pos) instanceof TicketPrinterBlockEntity t ? t : null;
    }

    /**
     * Built from the lower-cased kind name, and used both for the button's first label and after
     * each change.
     */
    Component kindLabel() {
        return Component.translatable("tooltip.medici.ticket.kind."
                + kind.name().toLowerCase(java.util.Locale.ROOT));
    }

    void send(int count) {
        // The kind travels as its ordinal, so reordering the Kind constants changes which number
        // is sent.
        PacketDistributor.sendToServer(new MediciNetwork.PrintTickets(
                pos, name.getValue(), kind.ordinal(), count));
    }

    @Override
    protected void init() {
        this.left = (width - W) / 2;
        this.top = (height - H) / 2;
        var t = be();
        if (t != null) kind = t.kind();

        name = addRenderableWidget(new EditBox(font, left + 70, top + 24, 140, 16,
                Component.translatable("gui.medici.printer.venue")));
        // Venue names are capped at 40 characters.
        name.setMaxLength(40);
        if (t != null) name.setValue(t.venueName());

        addRenderableWidget(Button.builder(kindLabel(), b -> {
            // Cycles to the next kind, and the label is refreshed to match.
            kind = kind.next();
            b.setMessage(kindLabel());
            send(0);   // the kind rides along with every change
        }).bounds(left + 70, top + 46, 140, 18).build());

        // The Print 1 and Print 8 buttons differ only in the count they send.
        addRenderableWidget(Button.builder(
                Component.translatable("gui.medici.printer.print", 1),
                b -> send(1)).bounds(left + 10, top + 80, 64, 18).build());
        addRenderableWidget(Button.builder(
                Component.translatable("gui.medici.printer.print", 8),
                b -> send(8)).bounds(left + 78, top + 80, 64, 18).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.medici.save"), b -> {
            // Sends the current name and kind with count 0 before closing, so an edited name goes
            // out.
            send(0);
            onClose();
        }).bounds(left + 146, top + 80, 64, 18).build());
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        super.render(g, mx, my, partial);
        // Labels at y 28 and 51 line up with the edit box at 24 and the kind button at 46.
        g.drawString(font, title, left + 10, top + 9, 0xFF3A2519, false);
        g.drawString(font, Component.translatable("gui.medici.printer.venue"),
                left + 10, top + 28, 0xFF3A2519, false);
        g.drawString(font, Component.translatable("gui.medici.printer.kind"),
                left + 10, top + 51, 0xFF3A2519, false);
        g.drawString(font, Component.translatable("gui.medici.printer.paper"),
                left + 10, top + 68, 0xFF8A5413, false);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        renderTransparentBackground(g);
        // The panel is drawn before the widgets so they appear on top of it.
        Gui.panel(g, left, top, W, H);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}

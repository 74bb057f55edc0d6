/*
 * Client screen for a dovecote container: it lays out the outbox grids, the roost slot, the
 * destination cycler and the buttons, and sends every choice to the server as a packet. Outgoing
 * DovecoteAction packets carry menu.pos, a numeric action code and a destination string, while
 * face buttons send CycleFace with their Direction. The destination list comes from the menu, but
 * the order mode and face modes are read from the block entity at menu.pos on each containerTick.
 * The selection is the raw counter dest, which is wrapped to a valid index only when read through
 * destination().
 */
package de.pelderix.medici.client;

import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.fauna.post.DovecoteBlockEntity;
import de.pelderix.medici.fauna.post.DovecoteMenu;
import de.pelderix.medici.menu.Gui;
import de.pelderix.medici.net.MediciNetwork;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Dovecote GUI: outbox slots, the roost, a destination cycler with Send and
 * Release, the order button and the six face buttons.
 */
public class DovecoteScreen extends AbstractContainerScreen<DovecoteMenu> {

    /**
     * Vertical offset of the cycler row, shared by the arrows, Send, the Release and face row at
     * ROW + 20, and the hover band in render.
     */
    static final int ROW = 80;
    /**
     * Array order sets the left-to-right order of the face buttons, and index i here matches
     * faces[i].
     */
    static final Direction[] FACES = {
        Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH,
        Direction.WEST, Direction.EAST
    };

    /**
     * May run negative or past the list size after repeated stepping, because only destination()
     * wraps it.
     */
    int dest;
    Button send;
    Button order;
    final Button[] faces = new Button[FACES.length];

    public DovecoteScreen(DovecoteMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Taller than the default so the player inventory, drawn at y 131, fits below the label at
        // 120.
        this.imageHeight = 214;
        this.inventoryLabelY = 120;
    }

    /**
     * Null while there is no client level or when another block stands at menu.pos, and every
     * caller skips its block-entity work in that case.
     */
    DovecoteBlockEntity be() {
        return minecraft != null && minecraft.level != null
                && minecraft.level.getBlockEntity(menu.pos)
                instanceof DovecoteBlockEntity d ? d : null;
    }

    /** The selected destination, or "" when there is none. */
    String destination() {
        // floorMod keeps the index in range for negative counters: with three destinations, dest
        // -1 selects index 2 and dest 4 selects index 1.
        return menu.destinations.isEmpty() ? ""
                : menu.destinations.get(Math.floorMod(dest,
                        menu.destinations.size()));
    }

    /** Moves the selection and tells the server the new destination. */
    void step(int by) {
        // With no destinations the counter stays put and no packet is sent.
        if (menu.destinations.isEmpty()) return;
        dest += by;
        // Action 2 carries the wrapped destination name, not the index, so the server never sees
        // the raw counter.
        PacketDistributor.sendToServer(new MediciNetwork.DovecoteAction(
                menu.pos, 2, destination()));
    }

    @Override
    protected void init() {
        super.init();
        var be = be();
        // indexOf gives -1 when the stored destination is not in the list, and max turns that into
        // the first entry; without a block entity dest keeps its previous value.
        if (be != null) dest = Math.max(0,
                menu.destinations.indexOf(be.destination()));
        // Widgets use absolute screen coordinates, unlike renderLabels, which draws relative to
        // the panel.
        int x = leftPos, y = topPos;

        // Order button.
        order = addRenderableWidget(Button.builder(Component.empty(), b ->
                PacketDistributor.sendToServer(new MediciNetwork.DovecoteAction(
                        menu.pos, 3, "")))
                .bounds(x + 63, y + 21, 50, 14).build());

        // Destination cycler, Send and Release.
        addRenderableWidget(Button.builder(Component.literal("<"),
                b -> step(-1)).bounds(x + 7, y + ROW, 12, 16).build());
        // The right arrow starts at x 115 and the left one ends at 19, and the destination name is
        // centred in that gap.
        addRenderableWidget(Button.builder(Component.literal(">"),
                b -> step(1)).bounds(x + 115, y + ROW, 12, 16).build());
        // Action 0 sends whatever destination is selected at click time; containerTick decides
        // whether the button is clickable.
        send = addRenderableWidget(Button.builder(
                Component.translatable("gui.medici.dovecote.send"), b ->
                PacketDistributor.sendToServer(new MediciNetwork.DovecoteAction(
                        menu.pos, 0, destination())))
                .bounds(x + 131, y + ROW, 38, 16).build());
        // Action 1 carries an empty destination string.
        addRenderableWidget(Button.builder(
                Component.translatable("gui.medici.dovecote.release"), b ->
                PacketDistributor.sendToServer(new MediciNetwork.DovecoteAction(
                        menu.pos, 1, "")))
                .bounds(x + 7, y + ROW + 20, 62, 14).build());

        // Face mode buttons, one per side.
        for (int i = 0; i < FACES.length; i++) {
            // Copied to a local per iteration so each lambda captures its own face.
            Direction d = FACES[i];
            // Buttons sit 16 px apart from x + 74, so the six of them span x 74 to 169; they show
            // no label until the first containerTick fills one in.
            faces[i] = addRenderableWidget(Button.builder(Component.empty(), b ->
                    PacketDistributor.sendToServer(
                            new MediciNetwork.CycleFace(menu.pos, d)))
                    .bounds(x + 74 + i * 16, y + ROW + 20, 15, 14).build());
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        boolean any = false;
        // Only menu slots 0 to 8 are checked, and any becomes true as soon as one holds an item.
        for (int i = 0; i < 9; i++) any |= menu.getSlot(i).hasItem();
        // Send is active only when destinations exist, at least one pigeon is counted and the
        // outbox is not empty; this runs before the block entity check, so it updates even without
        // one.
        send.active = !menu.destinations.isEmpty() && menu.pigeons() > 0 && any;

        var be = be();
        // Without a block entity the order and face buttons keep their last labels and tooltips,
        // which start out empty.
        if (be == null) return;

        // The order enum's lower-cased name is appended to form both the label key and its ".hint"
        // tooltip key.
        String o = be.order().name().toLowerCase(Locale.ROOT);
        order.setMessage(Component.translatable("gui.medici.dovecote.order." + o));
        order.setTooltip(Tooltip.create(
                Component.translatable("gui.medici.dovecote.order." + o + ".hint")));

        for (int i = 0; i < FACES.length; i++) {
            var m = be.face(FACES[i]);
            // IN shows green and OUT gold; any other mode falls through to gray.
            ChatFormatting c = m == OwnedBlockEntity.FaceMode.IN ? ChatFormatting.GREEN
                    : m == OwnedBlockEntity.FaceMode.OUT ? ChatFormatting.GOLD
                    : ChatFormatting.GRAY;
            // The label is the first letter of the face name in upper case, so NORTH shows "N" and
            // UP shows "U".
            faces[i].setMessage(Component.literal(FACES[i].getName()
                    .substring(0, 1).toUpperCase(Locale.ROOT)).withStyle(c));
            // The tooltip key comes from the mode, and the translated face name is passed as its
            // argument.
            faces[i].setTooltip(Tooltip.create(
                    Component.translatable("gui.medici.dovecote.face."
                            + m.name().toLowerCase(Locale.ROOT),
                            Component.translatable("gui.medici.face."
                                    + FACES[i].getName()))));
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mx, int my) {
        int x = leftPos, y = topPos;
        Gui.panel(g, x, y, imageWidth, imageHeight);
        for (int i = 0; i < 9; i++) {
            // Two 3-by-3 grids, the left one at x 7 and the right one at x 115, with frames drawn
            // at y 21, 39 and 57.
            Gui.slot(g, x + 7 + (i % 3) * 18, y + 22 - 1 + (i / 3) * 18);
            Gui.slot(g, x + 115 + (i % 3) * 18, y + 22 - 1 + (i / 3) * 18);
        }
        Gui.slot(g, x + 80 - 1, y + 40 - 1);
        // Drawn at y 131, just below the inventory label at 120.
        Gui.playerInventory(g, x, y + 132 - 1);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        g.drawString(font, title, 8, 9, 0xFF3A2519, false);
        g.drawString(font, playerInventoryTitle, 8, inventoryLabelY, 0xFF3A2519, false);
        drawCentered(g, Component.translatable("gui.medici.dovecote.roost_label"),
                8 + 80, 60, 0xFF3A2519);
        // Shows the pigeon count against a fixed 6, switching to the warning colour when the count
        // is zero.
        drawCentered(g, Component.translatable("gui.medici.dovecote.roost",
                menu.pigeons(), 6), 8 + 80, 69,
                menu.pigeons() > 0 ? 0xFF8A5413 : 0xFF8C3128);
        // Trimmed to 90 px, the same width as the hover band at x 22 to 112, where the tooltip
        // shows the full name.
        String to = menu.destinations.isEmpty() ? "-"
                : font.plainSubstrByWidth(destination(), 90);
        // Centre x 67 is the midpoint between the left arrow's end at 19 and the right arrow's
        // start at 115.
        drawCentered(g, Component.literal(to), 8 + 59, 84,
                menu.destinations.isEmpty() ? 0xFF8C3128 : 0xFF8A5413);
    }

    void drawCentered(GuiGraphics g, Component text, int cx, int y, int colour) {
        // Integer halving can place odd-width text half a pixel left of true centre.
        g.drawString(font, text, cx - font.width(text) / 2, y, colour, false);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        super.render(g, mx, my, partial);
        // The vanilla slot tooltip comes first, and the if-chain below adds at most one custom
        // tooltip.
        renderTooltip(g, mx, my);
        // Converted to panel-relative coordinates so the bounds match those used in renderLabels.
        int x = mx - leftPos, y = my - topPos;

        if (x >= 22 && x < 112 && y >= ROW && y < ROW + 16) {
            g.renderTooltip(font, menu.destinations.isEmpty()
                    ? Component.translatable("gui.medici.dovecote.no_destinations")
                    : Component.translatable("gui.medici.dovecote.to", destination()), mx, my);
        } else if (x >= 64 && x < 114 && y >= 59 && y < 59 + 19) {
            g.renderTooltip(font, Component.translatable(
                    "gui.medici.dovecote.pigeons.hint"), mx, my);
        } else if (hoveredSlot != null && !hoveredSlot.hasItem()) {
            // The slot's position in the menu decides the hint: 9 gets the postage tooltip and 0
            // to 8 the outbox hint, while other slots and filled slots get none here.
            int i = menu.slots.indexOf(hoveredSlot);
            if (i == 9)
                g.renderTooltip(font, Component.translatable("gui.medici.dovecote.postage",
                        DovecoteBlockEntity.postage()), mx, my);
            else if (i >= 0 && i < 9)
                g.renderTooltip(font, Component.translatable(
                        "gui.medici.dovecote.outbox"), mx, my);
        }
    }
}

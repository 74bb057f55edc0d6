package de.pelderix.medici.menu;

import de.pelderix.medici.Medici;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Drawing helpers shared by the custom screens; each call blits one of the
 * mod's GUI sprites.
 */
public final class Gui {
    private Gui() {}

    // All colors are opaque ARGB ints.
    public static final int TEXT = 0xFF3A2519;//dark brown ink
    public static final int GOLD = 0xFF8A5413;//coin gold - accents & balances
    public static final int RED = 0xFF8C3128;//red seal - errors & debts
    public static final int GREEN = 0xFF2D5848;//green seal - credits

    static final ResourceLocation PANEL = Medici.id("panel");
    static final ResourceLocation SLOT = Medici.id("slot");
    static final ResourceLocation GROOVE = Medici.id("bar_groove");
    static final ResourceLocation BAR_GOLD = Medici.id("bar_gold");
    static final ResourceLocation BAR_RED = Medici.id("bar_red");

    /** The background panel; {@code x/y} is the top-left, not a centered box. */
    public static void panel(GuiGraphics g, int x, int y, int w, int h) {
        g.blitSprite(PANEL, x, y, w, h);
    }

    /** One 18x18 slot frame. */
    public static void slot(GuiGraphics g, int x, int y) {
        g.blitSprite(SLOT, x, y, 18, 18);
    }

    /**
     * The standard player inventory block: three 9-slot rows with the hotbar
     * below, starting at {@code top}.
     */
    public static void playerInventory(GuiGraphics g, int left, int top) {
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++)
            slot(g, left + 7 + c * 18, top + r * 18);
        for (int c = 0; c < 9; c++) slot(g, left + 7 + c * 18, top + 58);
    }

    /**
     * A horizontal gauge. {@code fill} is clamped to [0,1]; {@code red}
     * picks the warning tone over the default gold.
     */
    public static void bar(GuiGraphics g, int x, int y, int w, int h, float fill, boolean red) {
        g.blitSprite(GROOVE, x, y, w, h);
        // The fill spans the inner width w-2, inside a 1 px border. For example, w=52 and fill=0.5
        // give round(50*0.5) = 25 px.
        int f = Math.round((w - 2) * Math.max(0f, Math.min(1f, fill)));
        // A fill that rounds to 0 draws the groove alone.
        if (f > 0) g.blitSprite(red ? BAR_RED : BAR_GOLD, x + 1, y + 1, f, h - 2);
    }

    /**
     * A vertical gauge that fills bottom-up.
     */
    public static void vbar(GuiGraphics g, int x, int y, int w, int h, float fill, boolean red) {
        g.blitSprite(GROOVE, x, y, w, h);
        int f = Math.round((h - 2) * Math.max(0f, Math.min(1f, fill)));
        // The fill ends at y+h-1, the inner bottom edge, and grows upward. For example, h=40 and
        // f=19 start it at y+20.
        if (f > 0) g.blitSprite(red ? BAR_RED : BAR_GOLD, x + 1, y + h - 1 - f, w - 2, f);
    }
}

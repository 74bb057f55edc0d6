/*
 * Lets a player put together a painting order from a view the server sends, see its price and
 * odds, and send either the order or a pick among offered sketches. The choice fields are changed
 * only by cycling rows; every click runs normalise and then rebuildWidgets, which reruns init.
 * init calls normalise again and builds buttons for the current stage. render picks a drawing
 * routine from view.stage(): the order form for "IDLE", sketch columns for "CHOOSING", a status
 * line otherwise. A gallery toggle replaces either stage with a scrollable list of owned motifs.
 */
package de.pelderix.medici.client.arts;

import de.pelderix.medici.arts.ArtsNetwork;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.arts.Catalogue;
import de.pelderix.medici.logic.arts.Commission;
import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Odds;
import de.pelderix.medici.logic.arts.Painter;
import de.pelderix.medici.logic.arts.Subject;
import de.pelderix.medici.logic.arts.Tier;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.menu.Gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The painting window. Two stages share the frame: ordering and choosing
 * between the offered sketches.
 *
 * <p>Every row cycles with a click and back with shift.
 */
public class CommissionScreen extends Screen {

    /**
     * Panel size in pixels; init centres it through left and top. ROW is the vertical step between
     * order rows.
     */
    static final int W = 330;
    static final int H = 236;
    static final int ROW = 17;

    /**
     * Replaced whole by update; every list of options and every stage check reads from it.
     */
    ArtsNetwork.ArtistView view;
    int left, top;
    /**
     * When set, only the gallery and its toggle are shown; scroll is the gallery's first visible
     * row, clamped while drawing.
     */
    boolean gallery;
    int scroll;

    Kind kind = Kind.PORTRAIT;
    Tier tier = Tier.SKETCH;
    String size = "1x1";
    /**
     * An empty theme, family, motif, pose or frame means "any": idName and the family label show
     * the "any" text for it.
     */
    String theme = "";
    String family = "";
    String motif = "";
    String pose = "";
    String frame = "";
    Subject subject = Subject.SELF;
    boolean ultramarine;
    boolean goldLeaf;

    public CommissionScreen(ArtsNetwork.ArtistView view) {
        super(Component.translatable("gui.medici.art.title", view.artist()));
        this.view = view;
    }

    /** The easel being painted at. */
    public BlockPos easel() {
        return view.easel();
    }

    /** A changed view from the server. Choices are kept where still valid. */
    void update(ArtsNetwork.ArtistView v) {
        // rebuildWidgets reruns init, and init starts with normalise, so each choice is checked
        // against the new view's lists and kept only if still offered.
        this.view = v;
        rebuildWidgets();
    }

    Catalogue cat() {
        return view.catalogue();
    }

    /**
     * Motif, pose and frame are blanked unless the tier chooses everything, so values left from
     * another tier never reach validate, price or the order.
     */
    Commission commission() {
        return new Commission(kind, tier, size, subject, 1, theme, family,
                tier.choosesEverything() ? motif : "",
                tier.choosesEverything() ? pose : "",
                tier.choosesEverything() ? frame : "",
                ultramarine, goldLeaf);
    }

    /** Tiers the kind offers, in order. */
    List<Tier> tiers() {
        // Keeps the order of Tier.values(), so cycling follows that order.
        List<Tier> out = new ArrayList<>();
        for (Tier t : Tier.values()) {
            if (kind.takes(t)) out.add(t);
        }
        return out;
    }

    /** Sizes the tier allows; city views only where motifs exist for the size. */
    List<String> sizes() {
        // A tier that cannot choose size keeps only defaultSize(). If that filter leaves nothing,
        // keep leaves size unchanged.
        List<String> out = new ArrayList<>();
        for (String s : kind.sizes()) {
            if (kind.isLarge(s) && !tier.allowsGrand()) continue;
            if (!tier.choosesSize() && !s.equals(defaultSize())) continue;
            out.add(s);
        }
        if (kind == Kind.CITY_VIEW) {
            out.removeIf(s -> cat().motifsFor(kind, s).isEmpty());
        }
        return out;
    }

    /**
     * For city views this is the first size with any motif; otherwise, or when no size has one, it
     * is the kind's first size.
     */
    String defaultSize() {
        if (kind == Kind.CITY_VIEW) {
            for (String s : kind.sizes()) {
                if (!cat().motifsFor(kind, s).isEmpty()) return s;
            }
        }
        return kind.sizes().getFirst();
    }

    /** Subjects the kind and tier allow. */
    List<Subject> subjects() {
        // SELF is always present, so this list is never empty and keep always has a fallback.
        List<Subject> out = new ArrayList<>(List.of(Subject.SELF));
        if (kind.hasSubject() && tier.choosesDetails()) out.add(Subject.MATE);
        if (kind.allowsGroup() && tier.allowsGrand()) out.add(Subject.TEAM);
        return out;
    }

    List<String> themes() {
        // Starts with "" for "any". A theme is listed only if some motif for the current kind and
        // size carries it, so size must be settled before this runs.
        List<String> out = new ArrayList<>(List.of(""));
        if (!tier.choosesDetails() || kind.motifKind().isEmpty()) return out;
        for (String t : cat().themes()) {
            if (cat().motifsFor(kind, size).stream().anyMatch(m -> m.theme().equals(t))) out.add(t);
        }
        return out;
    }

    List<String> families() {
        List<String> out = new ArrayList<>(List.of(""));
        if (!kind.hasFrame() || !tier.choosesDetails()) return out;
        for (String f : cat().frameFamilies()) {
            // Gilt frames appear only for grand-capable tiers or while gold leaf is switched on.
            // Turning gold leaf off therefore lets normalise move family off "gilt".
            if (f.equals("gilt") && !tier.allowsGrand() && !goldLeaf) continue;
            out.add(f);
        }
        return out;
    }

    List<String> motifs() {
        return cat().motifsFor(kind, size).stream().map(Catalogue.Motif::id).toList();
    }

    List<String> poses() {
        return cat().posesFor(kind, size).stream().map(Catalogue.Pose::id).toList();
    }

    List<String> frames() {
        // Unlike motifs and poses, frames are not filtered by kind or size.
        return cat().frames().stream().map(Catalogue.Frame::id).toList();
    }

    /** Step a value through a list; an unknown value lands on the first. */
    static <T> T cycle(List<T> list, T current, boolean back) {
        // Example with [a, b, c]: from c forward gives floorMod(3, 3) = 0, so a; from a back gives
        // floorMod(-1, 3) = 2, so c. A value not in the list goes to the first entry in either
        // direction.
        if (list.isEmpty()) return current;
        int i = list.indexOf(current);
        if (i < 0) return list.getFirst();
        return list.get(Math.floorMod(i + (back ? -1 : 1), list.size()));
    }

    /** Keep a value if the new list still offers it. */
    static <T> T keep(List<T> list, T current) {
        // An empty list keeps the current value, for instance when sizes() filters everything out.
        return !list.isEmpty() && !list.contains(current) ? list.getFirst() : current;
    }

    /** Pull every dependent choice back into what the rules allow. */
    void normalise() {
        // The order matters: sizes and subjects read tier, themes read size, and families read
        // goldLeaf. Each value must be settled before the lists that depend on it are built.
        tier = keep(tiers(), tier);
        size = keep(sizes(), size);
        subject = keep(subjects(), subject);
        theme = keep(themes(), theme);
        // Cleared before families() runs, so gilt drops out as soon as the view stops offering
        // gold leaf.
        if (!view.goldLeaf()) goldLeaf = false;
        family = keep(families(), family);
        if (tier.choosesEverything()) {
            // An empty motif, pose or frame becomes the first option. A choose-everything order
            // therefore starts from a concrete choice instead of "any".
            motif = keep(motifs(), motif.isEmpty() && !motifs().isEmpty() ? motifs().getFirst() : motif);
            pose = keep(poses(), pose.isEmpty() && !poses().isEmpty() ? poses().getFirst() : pose);
            frame = keep(frames(), frame.isEmpty() && !frames().isEmpty() ? frames().getFirst() : frame);
        }
        if (!view.ultramarine()) ultramarine = false;
    }

    // --- labels ----------------------------------------------------------

    static MutableComponent kindName(Kind k) {
        return Component.translatable("gui.medici.art.kind." + k.id());
    }

    static MutableComponent tierName(Tier t) {
        // The key is the lower-case enum name, with Locale.ROOT so the result does not depend on
        // the player's language.
        return Component.translatable("gui.medici.art.tier." + t.name().toLowerCase(Locale.ROOT));
    }

    static MutableComponent sizeName(String s) {
        // A size with an 'x' after its first character is shown with its two numbers. Any other
        // size string is used directly as the end of the key.
        int[] d = Kind.dims(s);
        return s.indexOf('x') > 0
                ? Component.translatable("gui.medici.art.size", d[0], d[1])
                : Component.translatable("gui.medici.art.size." + s);
    }

    static MutableComponent idName(String prefix, String id) {
        return id.isEmpty()
                ? Component.translatable("gui.medici.art.any")
                : Component.translatable(Artwork.key(prefix, id));
    }

    static String money(long v) {
        // Formats the amount with the coin denominations, as used for the price and both balances.
        return MoneyFormat.compact(v, CoinValues.denominations());
    }

    // --- layout ----------------------------------------------------------

    @Override
    protected void init() {
        left = (width - W) / 2;
        top = (height - H) / 2;
        // Runs before any label is built, so every row shows a choice that is actually allowed.
        normalise();

        // Order rows and the pay button exist only in the "IDLE" stage.
        boolean ordering = view.stage().equals("IDLE");
        int x = left + 10;
        int y = top + 24;
        int w = 150;

        // Always added, even in the gallery. Toggling resets scroll so the gallery opens at the
        // top.
        addRenderableWidget(Button.builder(
                Component.translatable(gallery ? "gui.medici.art.back" : "gui.medici.art.gallery"),
                        b -> { gallery = !gallery; scroll = 0; rebuildWidgets(); })
                .bounds(left + W - 70, top + 6, 62, 14).build());

        if (gallery) return;

        if (ordering) {
            // Each optional row moves y down by ROW only when it is shown, so rows stack without
            // gaps. The kind row cycles through every kind, and normalise then realigns the rest.
            row(x, y, w, Component.translatable("gui.medici.art.row.kind", kindName(kind)),
                    back -> kind = cycle(List.of(Kind.values()), kind, back));
            y += ROW;
            row(x, y, w, Component.translatable("gui.medici.art.row.tier", tierName(tier)),
                    back -> tier = cycle(tiers(), tier, back));
            y += ROW;
            // When the tier cannot pick a size and the kind has variants, the label says the size
            // is left to chance.
            row(x, y, w, Component.translatable("gui.medici.art.row.size",
                    tier.choosesSize() || !kind.variants()
                            ? sizeName(size) : Component.translatable("gui.medici.art.by_chance")),
                    back -> size = cycle(sizes(), size, back));
            if (kind.hasSubject()) {
                y += ROW;
                row(x, y, w, Component.translatable("gui.medici.art.row.subject",
                        Component.translatable("gui.medici.art.subject." + subject.name().toLowerCase(Locale.ROOT))),
                        back -> subject = cycle(subjects(), subject, back));
            }
            // Theme and family rows belong to detail tiers only. Choose-everything tiers get exact
            // motif, pose and frame rows instead.
            if (!kind.motifKind().isEmpty() && tier.choosesDetails() && !tier.choosesEverything()) {
                y += ROW;
                row(x, y, w, Component.translatable("gui.medici.art.row.theme", idName("theme", theme)),
                        back -> theme = cycle(themes(), theme, back));
            }
            if (kind.hasFrame() && tier.choosesDetails() && !tier.choosesEverything()) {
                y += ROW;
                row(x, y, w, Component.translatable("gui.medici.art.row.family",
                        family.isEmpty() ? Component.translatable("gui.medici.art.any")
                                : Component.translatable("gui.medici.art.family." + family)),
                        back -> family = cycle(families(), family, back));
            }
            if (tier.choosesEverything()) {
                if (!kind.motifKind().isEmpty()) {
                    y += ROW;
                    row(x, y, w, Component.translatable("gui.medici.art.row.motif", idName("art", motif)),
                            back -> motif = cycle(motifs(), motif, back));
                }
                if (kind.hasPose()) {
                    y += ROW;
                    row(x, y, w, Component.translatable("gui.medici.art.row.pose", idName("pose", pose)),
                            back -> pose = cycle(poses(), pose, back));
                }
                if (kind.hasFrame()) {
                    y += ROW;
                    row(x, y, w, Component.translatable("gui.medici.art.row.frame", idName("frame", frame)),
                            back -> frame = cycle(frames(), frame, back));
                }
            }
            // Ultramarine is offered for every tier except SKETCH and MASTERPIECE.
            if (view.ultramarine() && tier != Tier.SKETCH && tier != Tier.MASTERPIECE) {
                y += ROW;
                row(x, y, w, Component.translatable("gui.medici.art.row.ultramarine", onOff(ultramarine)),
                        back -> ultramarine = !ultramarine);
            }
            // Gold leaf appears only for the COMMISSION tier of a framed kind.
            if (view.goldLeaf() && tier == Tier.COMMISSION && kind.hasFrame()) {
                y += ROW;
                row(x, y, w, Component.translatable("gui.medici.art.row.gold_leaf", onOff(goldLeaf)),
                        back -> goldLeaf = !goldLeaf);
            }

            // Problems and price are fixed when the button is built, but each row click rebuilds
            // it. The click handler calls commission() again, so it sends the fields as they are
            // at click time.
            Commission c = commission();
            List<String> problems = c.validate(cat());
            long price = c.price();
            Button pay = Button.builder(Component.translatable("gui.medici.art.pay", money(price)),
                            b -> PacketDistributor.sendToServer(ArtsNetwork.Order.of(view.easel(), commission())))
                    .bounds(left + W - 130, top + H - 24, 120, 18).build();
            // The price is paid from coins or from the account, never split between them. A map
            // commission also needs view.map().
            pay.active = problems.isEmpty()
                    && (view.coins() >= price || view.account() >= price)
                    && !(kind == Kind.MAP && !view.map());
            addRenderableWidget(pay);
        } else if (view.stage().equals("CHOOSING") && !view.sketches().isEmpty()) {
            // One pick button per sketch, 104 pixels apart, matching the columns drawSketches
            // draws. idx is a per-iteration copy that the lambda captures and sends as the chosen
            // index.
            for (int i = 0; i < view.sketches().size(); i++) {
                int idx = i;
                addRenderableWidget(Button.builder(Component.translatable("gui.medici.art.pick"),
                        b -> PacketDistributor.sendToServer(new ArtsNetwork.Pick(view.easel(), idx)))
                        .bounds(left + 14 + i * 104, top + H - 30, 96, 18).build());
            }
        }
    }

    static Component onOff(boolean v) {
        return Component.translatable(v ? "gui.medici.art.on" : "gui.medici.art.off");
    }

    /** A cycling row: click advances, shift goes back, and the dependents realign. */
    void row(int x, int y, int w, Component label, Consumer<Boolean> change) {
        // Shift is read at click time. normalise runs before rebuilding; without it, a new kind
        // could keep a tier or size it does not offer.
        addRenderableWidget(Button.builder(label, b -> {
            change.accept(hasShiftDown());
            normalise();
            rebuildWidgets();
        }).bounds(x, y, w, 15).build());
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        // Draws the background and widgets first, so the text below appears on top.
        super.render(g, mx, my, partial);
        g.drawString(font, title, left + 10, top + 9, 0xFF3A2519, false);

        if (gallery) {
            drawGallery(g);
            return;
        }
        switch (view.stage()) {
            case "IDLE" -> drawOdds(g);
            case "CHOOSING" -> drawSketches(g);
            default -> drawStatus(g);
        }
    }

    /**
     * Drawn in the right column, beside the order rows. The odds are computed again every frame
     * from the current choices and the view's pity count.
     */
    void drawOdds(GuiGraphics g) {
        int x = left + 170;
        int y = top + 24;
        int w = 150;
        Commission c = commission();
        Odds odds = Odds.of(c, cat(), view.pity());

        g.drawString(font, Component.translatable("gui.medici.art.price", money(c.price())), x, y, 0xFF8A5413, false);
        y += 10;
        g.drawString(font, Component.translatable("gui.medici.art.you_have", money(view.coins()), money(view.account())),
                x, y, 0xFF3A2519, false);
        // A smaller gap, ROW - 4 = 13 pixels, separates the price block from the odds.
        y += ROW - 4;

        g.drawString(font, Component.translatable("gui.medici.art.masterwork", odds.masterworkPercent()),
                x, y, 0xFF3A2519, false);
        y += 10;
        if (odds.pityGuaranteed()) {
            g.drawString(font, Component.translatable("gui.medici.art.pity"), x, y, 0xFF2D5848, false);
            y += 10;
        } else if (tier == Tier.GRAND) {
            // Shown only for the grand tier while the pity guarantee has not been reached; the
            // count is shown against Tier.PITY_EVERY.
            g.drawString(font, Component.translatable("gui.medici.art.pity_count", view.pity(), Tier.PITY_EVERY),
                    x, y, 0xFF3A2519, false);
            y += 10;
        }

        y = wrap(g, Component.translatable("gui.medici.art.chosen", join(odds.chosen())), x, y, w, 0xFF2D5848);
        if (!odds.chance().isEmpty()) {
            y = wrap(g, Component.translatable("gui.medici.art.chance", join(odds.chance())), x, y, w, 0xFF8A5413);
        }
        if (odds.sketches() == 3) {
            y = wrap(g, Component.translatable("gui.medici.art.three_sketches"), x, y, w, 0xFF3A2519);
        }

        if (!odds.motifs().isEmpty()) {
            g.drawString(font, Component.translatable(odds.sketches() == 3
                    ? "gui.medici.art.offered_odds" : "gui.medici.art.motif_odds"), x, y + 2, 0xFF3A2519, false);
            y += 12;
            int shown = 0;
            for (Odds.MotifChance m : odds.motifs()) {
                // Stops before the footer. For example, with 10 motifs of which 6 fit, the last
                // line reads "more" with 10 - 6 = 4.
                if (y > top + H - 50) {
                    g.drawString(font, Component.translatable("gui.medici.art.more", odds.motifs().size() - shown),
                            x + 4, y, 0xFF3A2519, false);
                    break;
                }
                // One decimal place, with Locale.ROOT so the separator is always a point. The next
                // line right-aligns the text at x + w.
                String pct = String.format(Locale.ROOT, "%.1f %%", m.percent());
                g.drawString(font, Component.translatable(Artwork.motifKey(m.id())), x + 4, y, 0xFF3A2519, false);
                g.drawString(font, pct, x + w - font.width(pct), y, 0xFF8A5413, false);
                y += 9;
                shown++;
            }
        }

        // Only the first problem is shown. The missing-map note appears only when there is no
        // problem, which mirrors the pay button's conditions.
        List<String> problems = c.validate(cat());
        if (!problems.isEmpty()) {
            wrap(g, Component.translatable("message.medici.commission.invalid." + problems.getFirst()),
                    left + 10, top + H - 22, 150, 0xFF8C3128);
        } else if (kind == Kind.MAP && !view.map()) {
            wrap(g, Component.translatable("message.medici.commission.no_map"), left + 10, top + H - 22, 150, 0xFF8C3128);
        }
        // Alpha 0x80 draws this note half transparent.
        g.drawString(font, Component.translatable("gui.medici.art.no_rerolls"), left + 10, top + H - 10 - 2,
                0x803A2519, false);
    }

    /**
     * Builds a comma-separated list, translating each part through its own key.
     */
    Component join(List<String> parts) {
        var c = Component.empty();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) c.append(", ");
            c.append(Component.translatable("gui.medici.art.part." + parts.get(i)));
        }
        return c;
    }

    /**
     * Splits the text to width w and draws 9 pixels per line. It returns the next y plus a 2-pixel
     * gap so calls can be chained.
     */
    int wrap(GuiGraphics g, Component text, int x, int y, int w, int colour) {
        for (var line : font.split(text, w)) {
            g.drawString(font, line, x, y, colour, false);
            y += 9;
        }
        return y + 2;
    }

    void drawSketches(GuiGraphics g) {
        g.drawString(font, Component.translatable("gui.medici.art.sketches", view.patron()),
                left + 10, top + 24, 0xFF8A5413, false);
        for (int i = 0; i < view.sketches().size(); i++) {
            Painter.Sketch s = view.sketches().get(i);
            // Columns are 104 pixels apart, the same as the pick buttons in init.
            int x = left + 14 + i * 104;
            int y = top + 40;
            Gui.slot(g, x + 23, y);
            // The 16x16 texture drawn scaled up to 48x48.
            ResourceLocation thumb = thumbnail(view.orderKind(), s.motif());
            if (thumb != null) {
                g.blit(thumb, x + 24, y + 1, 48, 48, 0.0F, 0.0F, 16, 16, 16, 16);
            }
            int ty = y + 54;
            // Each present part is wrapped below the previous one. The frame comes last, so its
            // returned y is not kept.
            if (!s.motif().isEmpty()) ty = wrap(g, Component.translatable(Artwork.motifKey(s.motif())), x, ty, 96, 0xFF3A2519);
            if (!s.pose().isEmpty()) ty = wrap(g, Component.translatable(Artwork.key("pose", s.pose())), x, ty, 96, 0xFF3A2519);
            if (!s.frame().isEmpty()) wrap(g, Component.translatable(Artwork.key("frame", s.frame())), x, ty, 96, 0xFF8A5413);
        }
    }

    /** A sketch's motif as a texture, for the kinds that have one; null otherwise. */
    static ResourceLocation thumbnail(String kind, String motif) {
        // A motif that is not a valid resource location gives no thumbnail. Example: kind "fresco"
        // and motif "ns:set/lily" give p = "lily", so the texture is
        // "ns:textures/block/fresco/lily_2x2.png".
        ResourceLocation id = ResourceLocation.tryParse(motif);
        if (id == null) return null;
        String p = id.getPath().substring(id.getPath().lastIndexOf('/') + 1);
        return switch (kind) {
            case "fresco" -> ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/block/fresco/" + p + "_2x2.png");
            case "portrait" -> ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/art/background/" + p + "_1x1.png");
            case "crest" -> ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/crest/" + p + ".png");
            default -> null;
        };
    }

    void drawStatus(GuiGraphics g) {
        int y = top + 30;
        // An empty order kind leaves an empty placeholder in the messages below.
        Component what = view.orderKind().isEmpty()
                ? Component.empty()
                : Component.translatable("gui.medici.art.kind." + view.orderKind());
        if (view.stage().equals("PAINTING")) {
            // Example: 2499 ticks gives 2.499, which rounds to 2. 400 ticks rounds to 0 and is
            // raised to the minimum of 1.
            long hours = Math.max(1, Math.round(view.ticksLeft() / 1000.0));
            wrap(g, Component.translatable("gui.medici.art.painting", what, view.patron(), hours),
                    left + 10, y, W - 20, 0xFF3A2519);
        } else if (view.stage().equals("DONE")) {
            wrap(g, Component.translatable("gui.medici.art.done", view.patron()), left + 10, y, W - 20, 0xFF2D5848);
        } else {
            wrap(g, Component.translatable("gui.medici.art.waiting_for_pick", view.patron()),
                    left + 10, y, W - 20, 0xFF3A2519);
        }
    }

    void drawGallery(GuiGraphics g) {
        List<Component> lines = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        // The gallery walks this fixed list of kinds and skips any kind with no motifs in the
        // catalogue.
        for (String kindId : List.of("portrait", "city_view", "fresco", "statue", "mask", "crest", "colossus")) {
            java.util.List<Catalogue.Motif> all = cat().motifs().stream()
                    .filter(m -> m.kind().equals(kindId)).toList();
            if (all.isEmpty()) continue;
            // Ownership is looked up as "kind|motif id" in the view's owned set. Unowned motifs
            // show as "???" in a grey colour.
            long owned = all.stream()
                    .filter(m -> view.owned().contains(kindId + "|" + m.id())).count();
            lines.add(Component.translatable("gui.medici.art.gallery.set",
                    Component.translatable("gui.medici.art.kind." + kindId), owned, all.size()));
            colours.add(0xFF8A5413);
            for (Catalogue.Motif m : all) {
                boolean has = view.owned().contains(kindId + "|" + m.id());
                lines.add(has
                        ? Component.literal("  ").append(Component.translatable(Artwork.motifKey(m.id())))
                        : Component.literal("  ???"));
                colours.add(has ? 0xFF3A2519 : 0xFF8F8A80);
            }
        }
        int rows = 21;
        int x0 = left + 10;
        int cols = 2;
        int colW = (W - 20) / cols;
        // The most scroll allowed is the half-count rounded up, minus the 21 visible rows. With 50
        // lines that is 25 - 21 = 4; with 30 lines it is 15 - 21, which clamps to 0.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, (lines.size() + cols - 1) / cols - rows)));
        int start = scroll;
        // Short lists stay in the first column; longer ones split evenly.
        int perCol = Math.max(rows, (lines.size() + cols - 1) / cols);
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                // Column c starts at c * perCol. With 30 lines, perCol is 21, so the first column
                // holds 21 lines and the second holds 9. The break keeps one column from running
                // into the next.
                int i = c * perCol + start + r;
                if (i >= lines.size() || i >= (c + 1) * perCol) break;
                g.drawString(font, lines.get(i), x0 + c * colW, top + 26 + r * 9, colours.get(i), false);
            }
        }
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        if (gallery) {
            // Each wheel notch moves three rows. Only the lower bound is applied here; drawGallery
            // clamps the upper bound on the next frame.
            scroll = Math.max(0, scroll - (int) Math.signum(dy) * 3);
            return true;
        }
        return super.mouseScrolled(mx, my, dx, dy);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float partial) {
        // Dims the world behind the screen, then draws the panel frame at the centred position.
        renderTransparentBackground(g);
        Gui.panel(g, left, top, W, H);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }
}

/*
 * Checks the art commission rules against one small fixed catalogue, CAT: which motifs, poses and
 * frames an order admits, the gates validation names, the odds shown, seeded painting with pity,
 * chance sizes, tier and kind rules, and fresco face placement. Every test is a pure calculation
 * over shared constant inputs, so the order of tests does not matter.
 */
package de.pelderix.medici.logic.arts;

import static de.pelderix.medici.logic.arts.Kind.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.medici.logic.arts.Catalogue.Frame;
import de.pelderix.medici.logic.arts.Catalogue.Motif;
import de.pelderix.medici.logic.arts.Catalogue.Pose;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;

class ArtsTest {
    /**
     * Builds a portrait motif; with no sizes given the list is empty, and the pools below show
     * such motifs at both 1x1 and 2x2.
     */
    static Motif motif(String id, String theme, Rarity r, String... sizes) {
        return new Motif(id, "portrait", List.of(sizes), theme, r, false, "");
    }

    /**
     * Five motifs over the themes sea and war and three rarities, frames from plain to gilt, and a
     * bust pose, flagged true, that the tests find only at 1x1.
     */
    static final Catalogue CAT = new Catalogue(
            List.of(motif("a", "sea", Rarity.COMMON), motif("b", "sea", Rarity.UNCOMMON),
                    motif("c", "war", Rarity.RARE, "2x2"), motif("d", "war", Rarity.COMMON),
                    motif("e", "sea", Rarity.RARE)),
            List.of(new Frame("f1", "plain"), new Frame("f2", "wood"), new Frame("f3", "gilt")),
            List.of(new Pose("standing", Set.of("portrait", "statue"), false),
                    new Pose("bust", Set.of("portrait"), true)),
            List.of("sea", "war"));

    /**
     * Reduces motifs, frames and poses to ids so lists compare by id; any other element fails the
     * Pose cast.
     */
    static List<String> ids(List<?> xs) {
        return xs.stream().map(x -> x instanceof Motif m ? m.id() : x instanceof Frame f ? f.id() : ((Pose) x).id()).toList();
    }

    static Commission order(Kind k, Tier t, String size) {
        return Commission.of(k, t, size);
    }

    @Test
    void theCatalogueOffersMotifsPosesAndFramesByKindSizeTierAndTheme() {
        // A sketch admits only common motifs; study ignores the theme and drops the rare c and e;
        // commission applies the war theme and the 2x2 size, leaving c and d.
        assertEquals(List.of("a", "d"), ids(CAT.pool(order(PORTRAIT, Tier.SKETCH, "1x1"))));
        assertEquals(List.of("a", "b", "d"), ids(CAT.pool(order(PORTRAIT, Tier.STUDY, "2x2").withTheme("war"))));
        assertEquals(List.of("c", "d"), ids(CAT.pool(order(PORTRAIT, Tier.COMMISSION, "2x2").withTheme("war"))));
        assertEquals(List.of("standing", "bust"), ids(CAT.posesFor(PORTRAIT, "1x1")));
        assertEquals(List.of("standing"), ids(CAT.posesFor(PORTRAIT, "2x2")));
        assertEquals(List.of(), CAT.posesFor(CITY_VIEW, "1x1"));
        assertEquals(List.of("plain", "wood", "gilt"), CAT.frameFamilies());
        assertTrue(CAT.motif("zz").isEmpty());
    }

    @Test
    void framesFollowTierFamilyAndGilding() {
        var c = order(PORTRAIT, Tier.COMMISSION, "1x1");
        // A sketch keeps only the plain frame whatever family is asked for; commission adds gilt
        // only with the second pigment flag and narrows to a requested family, while grand and
        // masterpiece offer all three.
        assertEquals(List.of("f1"), ids(CAT.framesFor(order(PORTRAIT, Tier.SKETCH, "1x1").withFrameFamily("wood"))));
        assertEquals(List.of("f1", "f2"), ids(CAT.framesFor(order(PORTRAIT, Tier.STUDY, "1x1"))));
        assertEquals(List.of("f1", "f2"), ids(CAT.framesFor(c)));
        assertEquals(List.of("f1", "f2", "f3"), ids(CAT.framesFor(c.withPigments(false, true))));
        assertEquals(List.of("f2"), ids(CAT.framesFor(c.withFrameFamily("wood"))));
        assertEquals(List.of("f1", "f2", "f3"), ids(CAT.framesFor(order(PORTRAIT, Tier.GRAND, "1x1"))));
        assertEquals(List.of("f1", "f2", "f3"), ids(CAT.framesFor(order(PORTRAIT, Tier.MASTERPIECE, "1x1").withFrameFamily("wood"))));
        assertEquals(List.of(), CAT.framesFor(order(CITY_VIEW, Tier.GRAND, "1x1")));
    }

    @Test
    void aContractIsRefusedGateByGate() {
        var c = order(PORTRAIT, Tier.COMMISSION, "1x1");
        assertEquals(List.of(), c.validate(CAT));
        assertEquals(List.of("tier"), order(DECOR, Tier.GRAND, "mirror").validate(CAT));
        assertEquals(List.of("size"), order(PORTRAIT, Tier.GRAND, "9x9").validate(CAT));
        assertEquals(List.of("size_tier"), order(PORTRAIT, Tier.COMMISSION, "3x2").validate(CAT));
        // Subjects are refused for a kind or tier that does not take them; a team of 4 passes at
        // grand, while 5, or self with 0, fails the sitter count.
        assertEquals(List.of("subject"), order(CITY_VIEW, Tier.GRAND, "1x1").withSubject(Subject.MATE, 1).validate(CAT));
        assertEquals(List.of("subject"), order(STATUE, Tier.GRAND, "bust").withSubject(Subject.TEAM, 2).validate(CAT));
        assertEquals(List.of("subject_tier"), order(PORTRAIT, Tier.STUDY, "1x1").withSubject(Subject.MATE, 1).validate(CAT));
        assertEquals(List.of("subject_tier"), c.withSubject(Subject.TEAM, 3).validate(CAT));
        assertEquals(List.of(), order(PORTRAIT, Tier.GRAND, "1x1").withSubject(Subject.TEAM, 4).validate(CAT));
        assertEquals(List.of("sitters"), order(PORTRAIT, Tier.GRAND, "1x1").withSubject(Subject.TEAM, 5).validate(CAT));
        assertEquals(List.of("sitters"), c.withSubject(Subject.SELF, 0).validate(CAT));
        // A theme must be in the catalogue and cannot be picked at study; a gilt family needs the
        // second pigment flag.
        assertEquals(List.of("theme"), c.withTheme("moon").validate(CAT));
        assertEquals(List.of("theme"), order(PORTRAIT, Tier.STUDY, "1x1").withTheme("sea").validate(CAT));
        assertEquals(List.of("frame_family"), c.withFrameFamily("stone").validate(CAT));
        assertEquals(List.of("frame_gilt"), c.withFrameFamily("gilt").validate(CAT));
        assertEquals(List.of(), c.withFrameFamily("gilt").withPigments(false, true).validate(CAT));
        assertEquals(List.of("motif", "frame"), c.withChoice("a", "", "f1").validate(CAT));
        // A record with several bad fields reports each failed gate together, in the order tier,
        // size, sitters.
        assertEquals(List.of("tier", "size", "sitters"), new Commission(DECOR, Tier.GRAND, null,
                Subject.SELF, 2, null, null, null, null, null, false, false).validate(CAT));
        assertThrows(IllegalArgumentException.class, () -> order(null, Tier.GRAND, "1x1"));
    }

    @Test
    void aMasterpieceNamesEveryChoiceAndEmptyPoolsAreReported() {
        var m = order(PORTRAIT, Tier.MASTERPIECE, "2x2");
        // A masterpiece must name motif, pose and frame, and the bust pose fails on a 2x2; an
        // empty catalogue yields empty_pool twice for a commission but nothing for a medal.
        assertEquals(List.of("motif", "pose", "frame"), m.validate(CAT));
        assertEquals(List.of(), m.withChoice("c", "standing", "f3").validate(CAT));
        assertEquals(List.of("pose"), m.withChoice("c", "bust", "f3").validate(CAT), "a bust pose on a 2x2");
        var bare = new Catalogue(List.of(), List.of(), List.of(), List.of());
        assertEquals(List.of("empty_pool", "empty_pool"), order(PORTRAIT, Tier.COMMISSION, "1x1").validate(bare));
        assertEquals(List.of(), order(MEDAL, Tier.COMMISSION, "medal").validate(bare));
    }

    @Test
    void theOddsShowMasterworkChanceMotifChancesAndWhatIsChosen() {
        // With one sketch the motif chances sum to 100: weights in the ratio 3:2:3 for a, b and d
        // give 37.5, 25 and 37.5.
        var o = Odds.of(order(PORTRAIT, Tier.STUDY, "1x1"), CAT, 0);
        assertEquals(2, o.masterworkPercent());
        assertEquals(List.of(new Odds.MotifChance("a", Rarity.COMMON, 37.5),
                new Odds.MotifChance("b", Rarity.UNCOMMON, 25.0), new Odds.MotifChance("d", Rarity.COMMON, 37.5)), o.motifs());
        assertEquals(List.of("kind", "size"), o.chosen());
        assertEquals(List.of("motif", "pose", "frame", "quality"), o.chance());
        assertEquals(1, o.sketches());
    }

    @Test
    void oddsFollowPigmentsPityTierAndOfferSize() {
        var c = order(PORTRAIT, Tier.COMMISSION, "1x1");
        // The first pigment flag lifts commission to 13 percent but leaves a sketch at 0; at
        // grand, one below PITY_EVERY forces 100 while two below keeps 15, and commission gets no
        // pity even at 99.
        assertEquals(13, Odds.of(c.withPigments(true, false), CAT, 0).masterworkPercent());
        assertEquals(0, Odds.of(order(PORTRAIT, Tier.SKETCH, "1x1").withPigments(true, false), CAT, 0).masterworkPercent());
        assertEquals(100, Odds.masterworkPercent(order(PORTRAIT, Tier.MASTERPIECE, "1x1").withPigments(true, false)));
        var g = order(PORTRAIT, Tier.GRAND, "1x1");
        assertEquals(15, Odds.of(g, CAT, Tier.PITY_EVERY - 2).masterworkPercent());
        assertTrue(Odds.of(g, CAT, Tier.PITY_EVERY - 1).pityGuaranteed());
        assertEquals(100, Odds.of(g, CAT, Tier.PITY_EVERY - 1).masterworkPercent());
        assertFalse(Odds.pityGuaranteed(Tier.COMMISSION, 99));

        // Three distinct sketches make each percent a chance of appearing among them, so the
        // chances sum to 300; under the war theme every motif is certain.
        var offer = Odds.of(c, CAT, 0);
        assertEquals(3, offer.sketches());
        assertEquals(100.0 * 118 / 252, offer.motifs().get(3).percent(), 1e-9);
        assertEquals(300.0, offer.motifs().stream().mapToDouble(Odds.MotifChance::percent).sum(), 1e-9);
        assertTrue(Odds.of(c.withTheme("war"), CAT, 0).motifs().stream().allMatch(x -> x.percent() == 100.0));

        // A masterpiece leaves nothing to chance and shows no motif odds; a mask sketch leaves
        // size and motif to chance.
        var mp = Odds.of(order(PORTRAIT, Tier.MASTERPIECE, "1x1"), CAT, 0);
        assertEquals(List.of(), mp.motifs());
        assertEquals(List.of("kind", "size", "subject", "theme", "frame_family", "motif", "pose", "frame", "quality"), mp.chosen());
        assertEquals(List.of(), mp.chance());
        assertEquals(1, mp.sketches());
        var mask = Odds.of(order(MASK, Tier.SKETCH, "cat"), CAT, 0);
        assertEquals(List.of("size", "motif"), mask.chance(), "a sketch's quality is fixed");
    }

    @Test
    void thePainterDrawsDistinctSketchesFromTheOffer() {
        var c = order(PORTRAIT, Tier.COMMISSION, "1x1");
        // The same seed and pity count must paint the same result, with three distinct motifs and
        // every pick drawn from what the catalogue admits.
        long seed = Painter.seed(1, 2, 3);
        var r = Painter.paint(c, CAT, seed, 0);
        assertEquals(r, Painter.paint(c, CAT, seed, 0));
        assertTrue(r.choosing());
        assertEquals(3, r.sketches().size());
        assertEquals(3, r.sketches().stream().map(Painter.Sketch::motif).distinct().count());
        for (var s : r.sketches()) {
            assertTrue(ids(CAT.pool(c)).contains(s.motif()));
            assertTrue(ids(CAT.posesFor(PORTRAIT, "1x1")).contains(s.pose()));
            assertTrue(ids(CAT.framesFor(c)).contains(s.frame()));
        }
        assertFalse(Painter.seed(1, 2, 3) == Painter.seed(1, 2, 4));
    }

    @Test
    void paintingFollowsTierPityAndSmallPools() {
        assertThrows(IllegalArgumentException.class, () -> Painter.paint(order(PORTRAIT, Tier.COMMISSION, "3x2"), CAT, 1, 0));
        var sketch = Painter.paint(order(PORTRAIT, Tier.SKETCH, "1x1"), CAT, 1, 0);
        assertEquals(Quality.SKETCH, sketch.quality());
        assertFalse(sketch.choosing());
        var m = order(PORTRAIT, Tier.MASTERPIECE, "2x2").withChoice("c", "standing", "f3");
        assertEquals(new Painter.Result(List.of(new Painter.Sketch("c", "standing", "f3")), Quality.MASTERWORK, false),
                Painter.paint(m, CAT, 1, 0));
        // Over 40 seeds one below PITY_EVERY, every grand painting is a masterwork and some carry
        // the pity flag; at pity 0 a fine result turns up.
        var g = order(PORTRAIT, Tier.GRAND, "1x1");
        var pity = IntStream.range(0, 40).mapToObj(s -> Painter.paint(g, CAT, s, Tier.PITY_EVERY - 1)).toList();
        assertTrue(pity.stream().allMatch(x -> x.quality() == Quality.MASTERWORK));
        assertTrue(pity.stream().anyMatch(Painter.Result::pity));
        assertTrue(IntStream.range(0, 40).anyMatch(s -> Painter.paint(g, CAT, s, 0).quality() == Quality.FINE));
        // Only c and d fit the war 2x2 pool, so the three sketches use exactly those two; a
        // medal's three sketches come back empty.
        var small = Painter.paint(order(PORTRAIT, Tier.COMMISSION, "2x2").withTheme("war"), CAT, 7, 0);
        assertEquals(Set.of("c", "d"), new HashSet<>(small.sketches().stream().map(Painter.Sketch::motif).toList()));
        assertEquals(List.of(new Painter.Sketch("", "", ""), new Painter.Sketch("", "", ""), new Painter.Sketch("", "", "")),
                Painter.paint(order(MEDAL, Tier.COMMISSION, "medal"), CAT, 7, 0).sketches());
        // The grand pity count grows by one on a fine result and resets on a masterwork;
        // commission's count stays as it is.
        assertEquals(4, Painter.nextPity(Tier.GRAND, 3, Quality.FINE));
        assertEquals(0, Painter.nextPity(Tier.GRAND, 3, Quality.MASTERWORK));
        assertEquals(3, Painter.nextPity(Tier.COMMISSION, 3, Quality.FINE));
    }

    @Test
    void sizesLeftToChanceAreSeededAndOnlyForVariantKinds() {
        // A portrait's chance size is 1x1; a mask's depends only on the seed and, over 60 seeds,
        // varies within MASK.sizes().
        assertEquals("1x1", Painter.chanceSize(PORTRAIT, 42));
        assertEquals(Painter.chanceSize(MASK, 42), Painter.chanceSize(MASK, 42));
        var drawn = IntStream.range(0, 60).mapToObj(s -> Painter.chanceSize(MASK, s)).distinct().toList();
        assertTrue(drawn.size() > 1 && MASK.sizes().containsAll(drawn));
    }

    @Test
    void tiersAndKindsSetPricesChoicesAndBounds() {
        // Options open with tier: size from study, details from commission, grand from grand, and
        // sketches are offered at grand but not at masterpiece; sketch allows only common rarity,
        // study up to uncommon.
        assertFalse(Tier.SKETCH.choosesSize());
        assertTrue(Tier.STUDY.choosesSize() && !Tier.STUDY.choosesDetails());
        assertTrue(Tier.COMMISSION.choosesDetails() && !Tier.COMMISSION.allowsGrand());
        assertTrue(Tier.GRAND.allowsGrand() && Tier.GRAND.offersSketches());
        assertFalse(Tier.MASTERPIECE.offersSketches());
        assertTrue(Tier.SKETCH.allows(Rarity.COMMON) && !Tier.SKETCH.allows(Rarity.UNCOMMON));
        assertTrue(Tier.STUDY.allows(Rarity.UNCOMMON) && !Tier.STUDY.allows(Rarity.RARE));
        assertTrue(Tier.COMMISSION.allows(Rarity.RARE));
        assertTrue(DECOR.takes(Tier.STUDY) && !DECOR.takes(Tier.COMMISSION) && !STATUE.takes(Tier.STUDY));
        assertEquals(500, PORTRAIT.price(Tier.GRAND));
        assertEquals(5000, COLOSSUS.price(Tier.MASTERPIECE));
        assertEquals("", SIGN.motifKind());
        assertEquals(PORTRAIT, Kind.byId("PORTRAIT").orElseThrow());
        assertTrue(Kind.byId("mural").isEmpty());
        // Sizes parse as width x height; any other shape falls back to 1x1.
        assertArrayEquals(new int[] {3, 2}, Kind.dims("3x2"));
        for (String bad : List.of("bust", "x2", "4x", "3x2x1")) assertArrayEquals(new int[] {1, 1}, Kind.dims(bad));
    }

    @Test
    void frescoFacesSpreadEvenlyAndEveryOtherSitsLower() {
        // The expected first values fit (i + 1) / (n + 1): face 1 of 3 lies at 2 / 4 = 0.5 and
        // face 1 of 2 at 2 / 3.
        assertArrayEquals(new double[] {0.5, 0.24}, FrescoFaces.position(1, 3));
        assertArrayEquals(new double[] {2 / 3.0, 0.32}, FrescoFaces.position(1, 2));
        var l = FrescoFaces.layout(4, 4, 3);
        assertEquals(new FrescoFaces.Placed(0, 1, 2, 0.0, 0.72), round(l.get(0)));
        assertEquals(new FrescoFaces.Placed(1, 2, 3, 0.0, 0.04), round(l.get(1)));
        // Nine faces on a 2 by 2 layout are cut to 4, and a negative count gives none.
        assertEquals(4, FrescoFaces.layout(2, 2, 9).size());
        assertEquals(List.of(), FrescoFaces.layout(2, 2, -1));
    }

    /**
     * Rounds both offsets to 9 decimals so float error cannot break record equality with the
     * expected values.
     */
    static FrescoFaces.Placed round(FrescoFaces.Placed p) {
        return new FrescoFaces.Placed(p.index(), p.col(), p.row(),
                Math.round(p.right() * 1e9) / 1e9, Math.round(p.forward() * 1e9) / 1e9);
    }
}

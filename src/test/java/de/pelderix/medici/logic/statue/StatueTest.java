/*
 * Checks the voxel models StatueBuilder makes from a solid skin: plinth layout and bounds, arms
 * that change with the pose, glowing eye cells, scaling, and the ruined state without a plinth.
 * Also checks the shade ranking and the Glyphs lettering used for names.
 */
package de.pelderix.medici.logic.statue;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.medici.logic.statue.StatueOptions.Pose;
import de.pelderix.medici.logic.statue.StatueOptions.State;
import de.pelderix.medici.logic.statue.VoxelModel.Role;
import java.util.Arrays;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;

class StatueTest {
    static Skin skin(int argb) {
        int[] px = new int[64 * 64];
        Arrays.fill(px, argb);
        return new Skin(64, 64, px, false);
    }

    /**
     * Counts the model's cells that have role r.
     */
    static long count(VoxelModel m, Role r) {
        return m.cells().values().stream().filter(c -> c.role() == r).count();
    }

    @Test
    void aPristineStatueStandsOnATrimmedPlinth() {
        VoxelModel m = StatueBuilder.build(skin(0xFF8899AA), new StatueOptions(State.PRISTINE, Pose.STANDING, 1, 4, 1));
        // Bounds give the minimum corner and then the maximum corner. The corner cell (-10, 0, -7)
        // is plinth, and the cell above it is trim.
        assertArrayEquals(new int[] {-10, 0, -7, 9, 34, 6}, m.bounds());
        assertEquals(Role.PLINTH, m.get(-10, 0, -7).role());
        assertEquals(Role.PLINTH_TRIM, m.get(-10, 1, -7).role());
        assertEquals(Role.PLINTH, m.get(0, 1, 0).role());
        assertEquals(Role.CORE, m.get(0, 20, 0).role());
        assertTrue(m.has(-8, 14, 0), "the right arm hangs at the side");
        // In the summoning pose the top rises from 34 to 37, and no arm cells remain at the sides
        // at height 14.
        VoxelModel raised = StatueBuilder.build(skin(0xFF8899AA), new StatueOptions(State.PRISTINE, Pose.SUMMONING, 1, 4, 1));
        assertEquals(37, raised.bounds()[4], "raised arms reach above the head");
        assertFalse(raised.has(-8, 14, 0) || raised.has(7, 14, 0));
    }

    @Test
    void eyesGlowAndScaleRepeatsEveryCell() {
        Skin s = skin(0xFF808080);
        // The black skin pixel at column 10, row 12 becomes the only glow cell, at (-2, 29, 3). At
        // scale 2 that one cell becomes 2 × 2 × 2 = 8.
        s.argb()[12 * 64 + 10] = 0xFF000000;
        VoxelModel one = StatueBuilder.build(s, new StatueOptions(State.PRISTINE, Pose.STANDING, 1, 4, 1));
        assertEquals(Role.GLOW, one.get(-2, 29, 3).role());
        assertEquals(1, count(one, Role.GLOW));
        VoxelModel two = StatueBuilder.build(s, new StatueOptions(State.PRISTINE, Pose.STANDING, 2, 4, 1));
        assertEquals(8, count(two, Role.GLOW));
        VoxelModel ruin = StatueBuilder.build(s, new StatueOptions(State.RUINED, Pose.STANDING, 1, 4, 1));
        assertEquals(0, count(ruin, Role.PLINTH) + count(ruin, Role.PLINTH_TRIM));
        // StatueOptions refuses both argument sets in its constructor.
        assertThrows(IllegalArgumentException.class, () -> new StatueOptions(State.RUINED, Pose.STANDING, 4, 4, 1));
        assertThrows(IllegalArgumentException.class, () -> new StatueOptions(State.RUINED, Pose.STANDING, 1, 0, 1));
    }

    @Test
    void shadesRankByTheShareOfBrighterCells() {
        // 75 values are 10 and 25 are 20. For 10, the brighter share is 0.25, and 0.25 × 4 gives
        // shade 1. For 20 nothing is brighter, so the shade is 0. For 5 everything is brighter,
        // and 4 is held to 3, the darkest shade. An empty list gives 0.
        int[] lums = IntStream.range(0, 100).map(i -> i < 75 ? 10 : 20).toArray();
        assertEquals(1, StatueBuilder.shadeOf(10, lums, 4));
        assertEquals(0, StatueBuilder.shadeOf(20, lums, 4));
        assertEquals(3, StatueBuilder.shadeOf(5, lums, 4), "darker than all is the darkest shade");
        assertEquals(0, StatueBuilder.shadeOf(5, new int[0], 4));
    }

    @Test
    void namesAreSpelledInCaseFreeGlyphs() {
        // Glyphs ignores case, and the 16 letters a to p map to 16 different glyphs.
        assertArrayEquals(new int[] {10}, Glyphs.of("a"));
        assertArrayEquals(Glyphs.of("Medici"), Glyphs.of("mEDICI"));
        assertEquals(16, Arrays.stream(Glyphs.of("abcdefghijklmnop")).distinct().count());
        // carved reads a fixed table, so a first argument of 16 falls outside it and throws.
        assertTrue(Glyphs.carved(0, 0, 0));
        assertFalse(Glyphs.carved(0, 1, 0));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Glyphs.carved(16, 0, 0));
    }
}

/*
 * Checks Skin's pixel access and luminance, Noise.value3's repeatability, smoothness and range,
 * and that StatueBuilder wears a ruined statue the same way each time the same options are used.
 */
package de.pelderix.medici.logic.statue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SkinNoiseTest {
    @Test
    void aSkinReadsItsPixels() {
        int[] px = new int[64 * 32];
        px[5 * 64 + 3] = 0x80FFFFFF;
        px[6 * 64 + 3] = 0x7F000000;
        // A 64x32 skin reports legacy even with a false flag, while a 64x64 skin with a true flag
        // does not. Reads outside the stored rows or at a negative column return 0.
        Skin legacy = new Skin(64, 32, px, false);
        assertTrue(legacy.legacy());
        assertFalse(new Skin(64, 64, new int[64 * 64], true).legacy());
        assertEquals(0x80FFFFFF, legacy.pixel(3, 5));
        assertEquals(0, legacy.pixel(3, 40), "below a legacy skin");
        assertEquals(0, legacy.pixel(-1, 0));
        // Alpha 0x80 counts as opaque and 0x7F does not.
        assertTrue(legacy.opaque(3, 5));
        assertFalse(legacy.opaque(3, 6));
        assertEquals(255, Skin.luminance(0xFFFFFFFF));
        assertEquals(0, Skin.luminance(0xFF000000));
        // The luminance of white is 255 and of black is 0, and green weighs more than blue.
        assertTrue(Skin.luminance(0xFF00FF00) > Skin.luminance(0xFF0000FF), "green looks brighter than blue");
    }

    @Test
    void noiseIsRepeatableSmoothAndInRange() {
        // The same seed and point always give the same value and another seed gives a different
        // one. A step of 0.0001 moves the value by less than 0.01, and 1,000 samples all fall
        // within 0 to 1.
        double a = Noise.value3(7, 1.3, 2.6, -4.2);
        assertEquals(a, Noise.value3(7, 1.3, 2.6, -4.2));
        assertNotEquals(a, Noise.value3(8, 1.3, 2.6, -4.2));
        assertEquals(a, Noise.value3(7, 1.3001, 2.6, -4.2), 0.01);
        for (int i = 0; i < 1000; i++) {
            double n = Noise.value3(i, i * 0.37, i * -0.11, i * 0.05);
            assertTrue(n >= 0 && n <= 1);
        }
    }

    @Test
    void aRuinedStatueIsWornTheSameWayForTheSameSeed() {
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, 0xFF8899AA);
        Skin skin = new Skin(64, 64, px, false);
        var pose = StatueOptions.Pose.STANDING;
        // Both models have cells, the ruin differs from the pristine statue, and a second build
        // with the same options gives the ruin's cells exactly.
        VoxelModel whole = StatueBuilder.build(skin, new StatueOptions(StatueOptions.State.PRISTINE, pose, 1, 4, 9));
        VoxelModel ruin = StatueBuilder.build(skin, new StatueOptions(StatueOptions.State.RUINED, pose, 1, 4, 9));
        assertTrue(whole.size() > 0 && ruin.size() > 0);
        assertNotEquals(whole.cells(), ruin.cells());
        assertEquals(ruin.cells(), StatueBuilder.build(skin,
                new StatueOptions(StatueOptions.State.RUINED, pose, 1, 4, 9)).cells());
    }
}

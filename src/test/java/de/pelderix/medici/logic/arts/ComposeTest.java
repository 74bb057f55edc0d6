/*
 * Checks Compose's image helpers against hand-built inputs: portraits made from a frame, an
 * optional background and sitter skins, the charcoal and material colour ramps, and the medal and
 * cloud-face images taken from a skin. Inputs are either solid colours or images whose pixels
 * encode their own coordinates, so each expected colour shows which source pixel was copied to
 * which place.
 */
package de.pelderix.medici.logic.arts;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.pelderix.medici.logic.arts.Compose.Image;
import de.pelderix.medici.logic.statue.Skin;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ComposeTest {
    /**
     * GROUND is the colour the tests expect wherever a portrait has neither sitter nor frame.
     */
    static final int RED = 0xFFCC2222, BLUE = 0xFF0000FF, GROUND = 0xFFC6BC9A;

    /**
     * Every pixel of the 64x64 skin has one colour, so any sitter pixel read back from a result
     * must equal it.
     */
    static Skin skin(int argb) {
        int[] px = new int[64 * 64];
        Arrays.fill(px, argb);
        return new Skin(64, 64, px, false);
    }

    /**
     * Pixel i holds its column i % 16 in the green byte and its row i / 16 in the blue byte, so
     * frame pixel (5, 2) is 0xFF000502 and a composed pixel names the frame pixel it came from.
     */
    static Image coordFrame() {
        int[] px = new int[256];
        for (int i = 0; i < 256; i++) px[i] = 0xFF000000 | (i % 16) << 8 | i / 16;
        return new Image(16, 16, px);
    }

    @Test
    void aPortraitPaintsTheSitterInsideTheFrame() {
        var frame = Image.blank(16, 16, BLUE);
        // A 1x1 portrait on a 16-pixel frame gives a 16x16 image, with the sitter's head and coat
        // in the middle and GROUND beside them.
        Image p = Compose.portrait(1, 1, null, List.of(skin(RED)), "standing", frame, "rect", Quality.FINE);
        assertEquals(BLUE, p.get(0, 0));
        assertEquals(RED, p.get(8, 5), "head");
        assertEquals(RED, p.get(8, 12), "coat");
        assertEquals(GROUND, p.get(3, 5));
        // SKETCH runs charcoal over the whole result, so the frame corner changes as well as the
        // sitter.
        Image s = Compose.portrait(1, 1, null, List.of(skin(RED)), "standing", frame, "rect", Quality.SKETCH);
        assertEquals(0xFF7E735A, s.get(8, 12), "charcoal, frame included");
        assertEquals(0xFF2A2533, s.get(0, 0));
    }

    @Test
    void framesAreNineSlicedAndRoundShapesGetAMat() {
        // A 2x1 portrait is 32x16, wider than the frame, so frame columns are mapped across it:
        // pixel 30 reads frame column 14 and pixel 15 reads column 5, while the corners (1, 1) and
        // (31, 15) keep the frame's own corner pixels.
        Image p = Compose.portrait(2, 1, null, List.of(), "standing", coordFrame(), "rect", Quality.FINE);
        assertEquals(0xFF000000 | 14 << 8, p.get(30, 0));
        assertEquals(0xFF000000 | 5 << 8, p.get(15, 0));
        assertEquals(0xFF000000 | 1 << 8 | 1, p.get(1, 1));
        assertEquals(0xFF000000 | 15 << 8 | 15, p.get(31, 15));
        assertEquals(GROUND, p.get(15, 8));
        // With the round shape the pixel at (4, 4) takes frame column 8, row 1 as its mat colour.
        Image r = Compose.portrait(2, 2, null, List.of(), "standing", coordFrame(), "round", Quality.FINE);
        assertEquals(0xFF000000 | 8 << 8 | 1, r.get(4, 4), "mat colour from the frame");
        assertEquals(GROUND, r.get(15, 15));
        var bg = Image.blank(32, 16, BLUE);
        // Without a frame, a 32x16 background shows in a 2x1 portrait, but a 1x1 portrait shows
        // GROUND at its corner instead.
        assertEquals(BLUE, Compose.portrait(2, 1, bg, List.of(), "standing", null, "rect", Quality.FINE).get(0, 0));
        assertEquals(GROUND, Compose.portrait(1, 1, bg, List.of(), "standing", null, "rect", Quality.FINE).get(0, 0));
        // The Image constructor refuses a pixel array whose length is not width times height.
        assertThrows(IllegalArgumentException.class, () -> new Image(2, 2, new int[3]));
    }

    @Test
    void charcoalAndMaterialRampsFollowLuminance() {
        // The expected output leaves the third pixel, with alpha 0x7F, unchanged.
        var img = new Image(3, 1, new int[] {0xFF808080, 0xFFFFFFFF, 0x7F000000});
        Compose.charcoal(img);
        assertArrayEquals(new int[] {0xFFA3987A, 0xFFEFE9D2, 0x7F000000}, img.px());

        Skin s = skin(0xFF646464);
        // Pixel (41, 8) gets a brighter colour than the rest of the skin, and the near-transparent
        // pixel 0 should come out as 0.
        s.argb()[8 * 64 + 41] = 0xFFC8C8C8;
        s.argb()[0] = 0x10FFFFFF;
        // The ramp colours have no alpha; the expected results add 0xFF alpha.
        var ramp = List.of(0x000001, 0x000002, 0x000003, 0x000004);
        // Luminance 100 falls in the second of four steps. Overlay pixels at column 40 and beyond
        // move one step up, and the bright overlay pixel goes past the last step: with true it
        // becomes gold, with false it stops at the last step. An empty ramp returns the skin's
        // pixels unchanged.
        int[] out = Compose.material(s, ramp, true);
        assertEquals(0xFF000002, out[8 * 64 + 8], "luminance 100 of 4 steps");
        assertEquals(0xFF000003, out[8 * 64 + 40], "overlay one step lighter");
        assertEquals(0xFFF1CB55, out[8 * 64 + 41], "bright overlay turns gold");
        assertEquals(0xFF000004, Compose.material(s, ramp, false)[8 * 64 + 41], "capped at the last step");
        assertEquals(0, out[0]);
        assertArrayEquals(s.argb(), Compose.material(s, List.of(), true));
    }

    @Test
    void medalsAndCloudsCarryTheFace() {
        Image disc = Image.blank(16, 16, Compose.GOLD);
        disc.set(12, 3, 0xFF000000);
        // The dark relief pixel goes back to GOLD, the white face is painted in MEDAL_GOLD shades,
        // and the disc passed in keeps its own pixels.
        Image m = Compose.medal(disc, skin(0xFFFFFFFF));
        assertEquals(Compose.GOLD, m.get(12, 3), "dark relief cleared");
        assertEquals(Compose.MEDAL_GOLD[5], m.get(4, 4));
        assertEquals(Compose.MEDAL_GOLD[1], m.get(3, 5));
        assertEquals(Compose.MEDAL_GOLD[1], m.get(10, 12));
        assertEquals(0xFF000000, disc.get(12, 3), "the base is not changed");

        Skin s = skin(RED);
        s.argb()[8 * 64 + 40] = BLUE;
        // The hat pixel at skin column 40, row 8 appears at (4, 4) over the red face, (5, 4) shows
        // the face, and the corner (0, 0) stays transparent.
        Image c = Compose.cloudFace(s);
        assertEquals(BLUE, c.get(4, 4), "hat over face");
        assertEquals(RED, c.get(5, 4));
        assertEquals(0, c.get(0, 0));
    }
}

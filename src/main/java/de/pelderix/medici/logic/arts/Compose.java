package de.pelderix.medici.logic.arts;

import de.pelderix.medici.logic.statue.Skin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pixel compositing between palette, skin and frame: portraits, frames, charcoal sketches,
 * material ramps, medals and cloud faces.
 *
 * <p>The portrait places the figures side by side, each drawn from the front faces of its skin
 * with a pose-specific arm, head and prop.
 */
public final class Compose {
	private Compose() {}

	/** Pixels per block. */
	public static final int FRAME = 16;
	/** Width of the frame border in pixels. */
	public static final int BORDER = 3;

	// ───────── pixel buffer ─────────

	static final int GOLD = 0xFFDBA433;
	static final int GOLD_DARK = 0xFF8A5413;
	static final int GOLD_LIGHT = 0xFFFDEE9E;
	static final int WALNUT = 0xFF533523;
	static final int WALNUT_DARK = 0xFF3A2519;
	static final int LEDGER = 0xFF8A243C;
	static final int PAGE = 0xFFE0D8B8;
	static final int QUILL = 0xFFEFE9D2;
	static final int MASK = 0xFFF2EEE3;
	static final int MASK_SHADE = 0xFFC8C0A8;
	static final int INK = 0xFF2A2533;

	public record Image(int w, int h, int[] px) {
		public Image { if (px.length != w * h) throw new IllegalArgumentException("pixels don't match " + w + "x" + h); }

		public static Image blank(int w, int h, int argb) {
			var p = new int[w * h]; Arrays.fill(p, argb); return new Image(w, h, p);
		}
		/**
		 * Reads outside the canvas give 0, which every alpha test treats as transparent. set drops
		 * writes outside the canvas, so props may reach past the edge.
		 */
		public int get(int x, int y) { return x < 0 || y < 0 || x >= w || y >= h ? 0 : px[y * w + x]; }
		public void set(int x, int y, int argb) {
			if (x >= 0 && y >= 0 && x < w && y < h) px[y * w + x] = argb;
		}
		/** Overpaint only opaque source pixels — transparency is never layered. */
		void over(int x, int y, int argb) { if ((argb >>> 24) >= 128) set(x, y, argb | 0xFF000000); }
		public Image copy() { return new Image(w, h, px.clone()); }
	}

	// ───────── portrait ─────────

	/**
	 * Composes the portrait canvas: background, figures side by side, frame, and a charcoal
	 * pass for sketches.
	 * @param frame the 16×16 frame texture; null when the kind carries none
	 */
	public static Image portrait(int wBlocks, int hBlocks, Image background, List<Skin> sitters,
	                             String pose, Image frame, String shape, Quality quality) {
		int w = wBlocks * 16, h = hBlocks * 16;
		// without a background of the canvas size, a plain ground
		Image out = background != null && background.w() == w && background.h() == h
			? background.copy() : Image.blank(w, h, 0xFFC6BC9A);
		// At least one slot, so an empty sitter list still yields a canvas with no figures.
		int n = Math.max(1, sitters.size());
		int figure = 16;
		// Example: w=32 with three sitters gives spacing (32-6-16)/2 = 5, total 26 and x0 3.
		// Figures overlap whenever spacing is below 16.
		int spacing = n == 1 ? 0 : Math.min(figure, (w - 6 - figure) / (n - 1));
		int total = spacing * (n - 1) + figure;
		int x0 = (w - total) / 2;
		boolean bust = wBlocks == 1 && hBlocks == 1;
		int y0 = bust ? 3 : 4;
		// outermost figures first, so the central ones are painted over them
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) order[i] = i;
		// Slots are sorted by distance from the centre, farthest first. With four sitters the
		// centre is 1.5, giving order 0, 3, 1, 2; the sort is stable, so ties keep index order.
		Arrays.sort(order, (a, b) -> Double.compare(
			Math.abs(b - (n - 1) / 2.0), Math.abs(a - (n - 1) / 2.0)));
		for (int k : order) {
			Skin s = k < sitters.size() ? sitters.get(k) : null;
			if (s == null) continue; // no skin for this slot
			// Only slots more than one place from the centre are lifted. With four sitters that is
			// slots 0 and 3; with three, none.
			int lift = n > 1 && Math.abs(k - (n - 1) / 2.0) > 1 ? -1 : 0; // outer figures stand one pixel higher
			figure(out, s, x0 + k * spacing, y0 + lift,
				k == 0 || n == 1 ? pose : "standing", bust);
		}
		// The frame is drawn before the charcoal pass, so a sketch greys the frame too.
		if (frame != null) frame(out, frame, shape);
		if (quality == Quality.SKETCH) charcoal(out);
		return out;
	}

	/**
	 * Paints one figure from the front faces of the skin: legs, body, arms and head,
	 * with the arm, head and prop changed by the pose.
	 */
	static void figure(Image out, Skin s, int fx, int fy, String pose, boolean bust) {
		int aw = s.slim() ? 3 : 4;
		boolean seated = pose.endsWith("seated");
		// seated is read from the end of the whole string, while the arm and prop cases use only
		// the part after the colon.
		String p = pose.contains(":") ? pose.substring(pose.indexOf(':') + 1) : pose; // part after the colon
		blit(out, s, 4, 20, 4, 12, fx + 4, fy + 20, 4, 36); // leg
		blit(out, s, 20, 52, 4, 12, fx + 8, fy + 20, 4, 52); // leg
		blit(out, s, 20, 20, 8, 12, fx + 4, fy + 8, 20, 36); // coat front (+jacket)
		if (p.equals("hand_on_hip")) { // arm akimbo instead of hanging at the side
			blit(out, s, 44, 20, aw, 6, fx + 4 - aw, fy + 8, 44, 36);
			blit(out, s, 44, 26, aw, 6, fx + 4 - aw - 1, fy + 14, 44, 42);
		} else {
			blit(out, s, 44, 20, aw, 12, fx + 4 - aw, fy + 8, 44, 36);
		}
		if (p.equals("pointing")) { // arm extended sideways at shoulder height
			for (int dy = 0; dy < 12; dy++)
				for (int dx = 0; dx < aw; dx++) {
					// dy runs along x and dx along y, so the 12-pixel arm lies horizontally from
					// fx+12.
					out.over(fx + 12 + dy, fy + 8 + dx, s.pixel(36 + dx, 52 + dy)); // arm
					out.over(fx + 12 + dy, fy + 8 + dx, s.pixel(52 + dx, 52 + dy)); // sleeve
				}
		} else {
			blit(out, s, 36, 52, aw, 12, fx + 12, fy + 8, 52, 52);
		}
		if (seated) { // head turned slightly: a sliver of the side of the head plus the face
			blit(out, s, 2, 8, 2, 8, fx + 3, fy, 34, 8);
			blit(out, s, 8, 8, 7, 8, fx + 5, fy, 40, 8);
		} else {
			blit(out, s, 8, 8, 8, 8, fx + 4, fy, 40, 8);
		}
		switch (p) {
			case "holding_ducat" -> coin(out, fx + 4 - aw, fy + 19);
			case "ledger_and_quill" -> { // a ledger in front of the body, a quill beside it
				for (int dy = 0; dy < 4; dy++)
					for (int dx = 0; dx < 6; dx++)
						out.set(fx + 5 + dx, fy + 15 + dy, dy == 0 ? PAGE : LEDGER); // top row is the page edge
				out.set(fx + 13, fy + 13, QUILL);
				out.set(fx + 14, fy + 12, QUILL); // the quill, diagonal
				out.set(fx + 15, fy + 11, QUILL);
			}
			case "gondolier_oar" -> { // an oar held beside the figure
				for (int y = fy + 4; y < fy + 36; y++) // vertical oar shaft
					out.set(fx + 4 - aw - 1, y, (y & 3) == 0 ? WALNUT_DARK : WALNUT);
				for (int y = fy + 26; y < fy + 31; y++) // blade
					for (int x = fx + 4 - aw - 2; x <= fx + 4 - aw; x++) out.set(x, y, WALNUT);
			}
			case "masked" -> { // mask across the eyes
				for (int dx = 0; dx < 8; dx++) for (int dy = 2; dy < 5; dy++)
					if (dy != 3 || (dx != 1 && dx != 2 && dx != 5 && dx != 6)) {
						out.set(fx + 4 + dx, fy + dy, dy == 4 ? MASK_SHADE : MASK);
					}
				out.set(fx + 5, fy + 3, INK);
				out.set(fx + 10, fy + 3, INK); // eye slits
			}
			default -> { }
		}
	}

	/** The ducat as a small five-pixel coin. */
	static void coin(Image out, int x, int y) {
		out.set(x + 1, y, GOLD_LIGHT);
		out.set(x, y + 1, GOLD);
		out.set(x + 1, y + 1, GOLD_LIGHT);
		out.set(x + 2, y + 1, GOLD_DARK);
		out.set(x + 1, y + 2, GOLD_DARK);
	}

	/** Copies a skin region and its overlay region onto the canvas. */
	static void blit(Image out, Skin s, int u, int v, int w, int h, int dx, int dy, int ou, int ov) {
		for (int j = 0; j < h; j++) for (int i = 0; i < w; i++) {
			out.over(dx + i, dy + j, s.pixel(u + i, v + j));
			// The overlay is drawn after the base region, so it covers it.
			if (!s.legacy() || ov < 32) out.over(dx + i, dy + j, s.pixel(ou + i, ov + j));
			// legacy skins have no overlay below the head layer
		}
	}

	/**
	 * Draws the frame as a nine-slice of the 16×16 frame texture: corners fixed, edges tiled,
	 * the center left open. Non-rect shapes first fill everything outside an ellipse with a mat.
	 */
	static void frame(Image out, Image f, String shape) {
		// mid is 10, so edges tile the texture's inner 10 pixels between the 3-pixel corners.
		int w = out.w(), h = out.h(), b = BORDER, mid = 16 - 2 * b;
		// non-rect shapes open the center into a mat
		if (!shape.equals("rect")) {
			// The mat colours are sampled from the frame texture and forced opaque.
			int fill = f.get(8, 1) | 0xFF000000, edge = f.get(8, b - 1) | 0xFF000000;
			double cx = (w - 1) / 2.0, cy = (h - 1) / 2.0;
			double rx = w / 2.0 - b, ry = h / 2.0 - b;
			// round uses the smaller radius, so a non-square canvas still gets a circle.
			if (shape.equals("round")) { rx = ry = Math.min(rx, ry); }
			for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
				double d = Math.pow((x - cx) / rx, 2) + Math.pow((y - cy) / ry, 2);
				// The edge band shrinks as the ellipse grows, which keeps it only a few pixels
				// wide at any size.
				if (d > 1) out.set(x, y, d < 1 + 2.6 / Math.min(rx, ry) ? edge : fill); // mat fill + hard edge
			}
		}
		for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
			boolean bx = x < b || x >= w - b, by = y < b || y >= h - b;
			if (!bx && !by) continue; // center stays open
			// Example with w=32: x=30 samples 14, x=15 samples 3+floorMod(12,10)=5, and x=1
			// samples 1.
			int sx = x < b ? x : x >= w - b ? 16 - (w - x) : b + Math.floorMod(x - b, mid);
			int sy = y < b ? y : y >= h - b ? 16 - (h - y) : b + Math.floorMod(y - b, mid);
			out.over(x, y, f.get(sx, sy));
		}
	}

	/** Sketch stage: maps the luminance of every opaque pixel onto a charcoal ramp. */
	public static void charcoal(Image img) {
		int[] ramp = {0xFF2A2533, 0xFF4A4440, 0xFF7E735A, 0xFFA3987A, 0xFFC6BC9A, 0xFFE0D8B8, 0xFFEFE9D2};
		for (int i = 0; i < img.px().length; i++) {
			int c = img.px()[i];
			if ((c >>> 24) < 128) continue;
			// Example: luminance 128 gives index 128*7/256 = 3. The min caps the top end.
			img.px()[i] = ramp[Math.min(ramp.length - 1, Skin.luminance(c) * ramp.length / 256)];
		}
	}

	/** Applies the material ramp at the value of each pixel, overlay pixels one step lighter;
	 * {@code masterwork} turns bright overlay pixels gold. Pixels below half alpha
	 * stay transparent. An empty ramp returns the skin unchanged. */
	public static int[] material(Skin skin, List<Integer> ramp, boolean masterwork) {
		int[] out = new int[skin.argb().length];
		// Pixels below half alpha are never written and stay 0, so they are fully transparent.
		if (ramp.isEmpty()) return skin.argb().clone();
		int n = ramp.size();
		for (int y = 0; y < skin.height(); y++) for (int x = 0; x < skin.width(); x++) {
			int c = skin.pixel(x, y);
			if ((c >>> 24) < 128) continue;
			boolean hat = overlay(x, y, skin.legacy());
			// Example with four ramp colours: luminance 200 gives 3, and an overlay pixel's +1 is
			// capped back to 3.
			int k = Math.min(n - 1, Skin.luminance(c) * n / 256 + (hat ? 1 : 0));
			int rgb = ramp.get(Math.max(0, Math.min(n - 1, k)));
			if (masterwork && hat && Skin.luminance(c) > 150) rgb = 0xF1CB55;
			out[y * skin.width() + x] = 0xFF000000 | rgb;
		}
		return out;
	}

	/** Whether a skin pixel lies on an overlay layer (hat, jacket, sleeves, trousers).
	 * Legacy skins only have the hat layer. */
	static boolean overlay(int x, int y, boolean legacy) {
		if (y < 16) return x >= 32; // head layer
		if (legacy) return false; // no overlays below the head
		if (y >= 32 && y < 48) return true; // layers of right leg, body and right arm
		return y >= 48 && (x < 16 || x >= 48); // layers of left leg and left arm
	}

	// ───────── medal ─────────

	static final int[] MEDAL_GOLD = {0xFF5A3A12, 0xFF8A5413, 0xFFB87B1C, 0xFFDBA433, 0xFFF1CB55, 0xFFFDEE9E};

	/** The most common opaque colour in the middle of the disc; gold if there is none. */
	static int discField(Image base) {
		var count = new HashMap<Integer, Integer>();
		// Only the inner 10×10 area from 3 to 12 is sampled, so the rim does not vote.
		for (int y = 3; y <= 12; y++) for (int x = 3; x <= 12; x++) {
			int c = base.get(x, y);
			if ((c >>> 24) >= 128) count.merge(c, 1, Integer::sum);
		}
		return count.entrySet().stream().max(Map.Entry.comparingByValue())
			.map(Map.Entry::getKey).orElse(GOLD);
	}
	/** Stamps the skin's face in gold onto a copy of the medal disc; the rim stays. */
	public static Image medal(Image base, Skin skin) {
		Image out = base.copy();
		int field = discField(base);
		for (int y = 3; y <= 12; y++) for (int x = 3; x <= 12; x++) {
			int c = out.get(x, y);
			// Only pixels more than 40 luminance darker than the field are cleared. Lighter relief
			// stays.
			if ((c >>> 24) < 128 || Skin.luminance(c) >= Skin.luminance(field) - 40) continue;
			out.set(x, y, field); // clear dark relief inside the disc
		}
		int ox = 4, oy = 4; // face 8×8 at (4,4)
		for (int y = 0; y < 8; y++) for (int x = 0; x < 8; x++) {
			int c = skin.pixel(8 + x, 8 + y), hat = skin.pixel(40 + x, 8 + y);
			if ((hat >>> 24) >= 128) c = hat;
			if ((c >>> 24) < 128) continue;
			// k starts at 1, so the darkest shade is never used for the face; index 1 is kept for
			// the edge. Luminance 255 gives 1+255*5/256 = 5.
			int k = 1 + Skin.luminance(c) * (MEDAL_GOLD.length - 1) / 256;
			out.set(ox + x, oy + y, MEDAL_GOLD[Math.min(MEDAL_GOLD.length - 1, k)]);
		}
		// Draws the column x=3 for y 5 to 11 and the row y=12 for x 4 to 10.
		for (int i = 1; i < 8; i++) { // dark edge left of and below the face
			out.set(ox - 1, oy + i, MEDAL_GOLD[1]);
			out.set(ox + i - 1, oy + 8, MEDAL_GOLD[1]);
		}
		return out;
	}

	/**
	 * A face on a cloud: a lumpy 16×16 cloud with the skin's face in the middle.
	 */
	static final int[] CLOUD = {0xFFB9C4D6, 0xFFD9DEE6, 0xFFF1EEE6, 0xFFFFFDF6};

	public static Image cloudFace(Skin skin) {
		// A zeroed array, so everything outside the cloud stays transparent.
		Image out = new Image(16, 16, new int[256]);
		// cloud body
		for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) {
			double dx = x - 7.5, dy = (y - 7.5) * 1.15; // slightly squashed vertically
			double d = Math.sqrt(dx * dx + dy * dy);
			// lobes on the top, flatter below
			double r = 7.2 + 0.8 * Math.cos(Math.atan2(dy, dx) * 3) * (dy < 0 ? 1 : 0.3);
			if (d > r) continue;
			// The outer pixel ring is the outline and the next 1.2 pixels the rim. Inside that,
			// rows above 7 get the lit shade.
			int k = d > r - 1 ? 0 : d > r - 2.2 ? 1 : y < 7 ? 3 : 2; // outline, rim, lit top, body
			out.set(x, y, CLOUD[k]);
		}
		// 8×8 face at (4,4), hat layer on top
		for (int y = 0; y < 8; y++) for (int x = 0; x < 8; x++) {
			int c = skin.pixel(8 + x, 8 + y), hat = skin.pixel(40 + x, 8 + y);
			if ((hat >>> 24) >= 128) c = hat;
			if ((c >>> 24) < 128) continue;
			out.set(4 + x, 4 + y, c | 0xFF000000);
		}
		return out;
	}
}

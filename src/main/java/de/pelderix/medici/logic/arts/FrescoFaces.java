package de.pelderix.medici.logic.arts;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the faces on a fresco plate are placed.
 */
public final class FrescoFaces {
	private FrescoFaces() {}

	/**
	 * The wall coordinates of the k-th of n faces: {@code u} across the plate's width,
	 * {@code y} height on the wall. The faces are spread evenly; with more than two,
	 * every second one sits lower.
	 */
	public static double[] position(int k, int n) {
		// Example: three faces sit at u = 0.25, 0.5 and 0.75, and the middle one (k=1) drops to
		// 0.24.
		double u = (k + 1.0) / (n + 1.0);
		double y = (n > 2 && k % 2 == 1) ? 0.24 : 0.32;
		return new double[] {u, y};
	}

	/** One face on the plate: block column and row, and the offset inside the block. */
	public record Placed(int index, int col, int row, double right, double forward) {}

	/**
	 * Lays out up to four faces on a plate of {@code w}×{@code h} blocks.
	 */
	public static List<Placed> layout(int w, int h, int faces) {
		var out = new ArrayList<Placed>();
		// Counts below zero give an empty list, and counts above four are cut to four.
		int n = Math.min(4, Math.max(0, faces));
		for (int k = 0; k < n; k++) {
			double[] p = position(k, n);
			// Wall height runs upward while rows run downward. Example: h=4 and y=0.32 give 2.72,
			// that is row 2 with forward 0.72.
			double x = p[0] * w, y = (1 - p[1]) * h;
			int col = Math.min(w - 1, (int) Math.floor(x));
			int row = Math.min(h - 1, (int) Math.floor(y));
			out.add(new Placed(k, col, row, x - col, y - row));
		}
		return out;
	}
}

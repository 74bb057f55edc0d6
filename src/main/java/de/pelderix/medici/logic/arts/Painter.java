package de.pelderix.medici.logic.arts;

import java.util.ArrayList;
import java.util.List;
import java.util.SplittableRandom;

/**
 * Pure random resolver for one patron and commission. Draw order is part of the
 * contract. Change it and old sketches stop painting the same way.
 */
public final class Painter {
	private Painter() {}

	/**One sketch. */
	public record Sketch(String motif, String pose, String frame) {}

	/** The drawn sketches, the rolled quality and whether pity decided it. */
	public record Result(List<Sketch> sketches, Quality quality, boolean pity) {
		/** {@code true} for tiers where the patron gets to choose a sketch. */
		public boolean choosing() { return sketches.size() > 1; }
	}

	/**
	 * One seed per {patron, commission}. High and low halves of the patron
	 * id plus the running commission counter.
	 */
	public static long seed(long patronMost, long patronLeast, long commissionCount) {
		// Changing any constant or step here changes every seed, and with it every result painted
		// before.
		long h = mix(patronMost ^ 0x9e3779b97f4a7c15L);

		h = mix(h ^ patronLeast);

		return mix(h ^ commissionCount * 0xc2b2ae3d27d4eb4fL);
	}

	/**
	 * Splitmix64 finalizer. Avalanche so close seeds draw far apart.
	 */
	static long mix(long z) {
		z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
		z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;

		return z ^ (z >>> 31);
	}

	/**
	 * @param c the commission. Validated here.
	 * @param cat motif, pose and frame pools
	 * @param seed stable seed from {@link #seed}
	 * @param pity failed grand orders already in a row
	 */
	public static Result paint(Commission c, Catalogue cat, long seed, int pity) {
		List<String> problems = c.validate(cat);
		if(!problems.isEmpty()) {
			throw new IllegalArgumentException("invalid commission: " + problems);
		}

		SplittableRandom r = new SplittableRandom(seed);

		boolean pityHit = false;

		Quality quality;

		if(c.tier() == Tier.SKETCH) {
			quality = Quality.SKETCH;
		} else if(c.tier() == Tier.MASTERPIECE) {
			quality = Quality.MASTERWORK;
		} else {
			// Only STUDY, COMMISSION and GRAND consume this first value. On the other tiers the
			// motif draws start one value earlier.
			int roll = r.nextInt(100);

			// pity turns a lost roll into a masterwork once its threshold is reached
			boolean won = roll < Odds.masterworkPercent(c);
			// Pity is reported only when the roll was lost, so the result says whether pity
			// decided it.
			pityHit = !won && Odds.pityGuaranteed(c.tier(), pity);
			quality = won || pityHit ? Quality.MASTERWORK : Quality.FINE;
		}

		List<Sketch> sketches = new ArrayList<>();

		// At MASTERPIECE the patron chose every single step.
		if (c.tier().choosesEverything()) {
			sketches.add(new Sketch(
					c.motif(),
					c.kind().hasPose() ? c.pose() : "",
					c.kind().hasFrame()? c.frame() : ""));

			return new Result(List.copyOf(sketches), quality, false);
		}

		// motifless kinds like map, medal or sign still draw sketches. They just
		// leave the motif empty.
		int n = c.tier().offersSketches() ? 3 : 1;

		// motifs already offered leave the pool. Draw down a copy, never the shared pool.
		List<Catalogue.Motif> pool = c.kind().motifKind().isEmpty() ? List.of()
				: new ArrayList<>(cat.pool(c));
		List<Catalogue.Pose> poses = cat.posesFor(c.kind(), c.size());
		List<Catalogue.Frame> frames = cat.framesFor(c);

		for(int i = 0; i < n; i++) {
			String motif = "";

			// The motif draw comes first in each sketch.
			if(!pool.isEmpty()) {
				Catalogue.Motif m = weighted(pool, r);
				motif = m.id();
				// The last motif stays in the pool, so a pool smaller than n repeats it in later
				// sketches.
				if(pool.size() > 1) pool.remove(m);
			}

			// Poses and frames are drawn with replacement, after the motif. Empty lists consume no
			// random value.
			String pose = poses.isEmpty() ? "" : poses.get(r.nextInt(poses.size())).id();
			String frame = frames.isEmpty() ? "" : frames.get(r.nextInt(frames.size())).id();

			sketches.add(new Sketch(motif, pose, frame));
		}

		return new Result(List.copyOf(sketches), quality, pityHit);
	}

	/**
	 * Weighted draw by rarity weight, in pool order.
	 */
	static Catalogue.Motif weighted(List<Catalogue.Motif> pool, SplittableRandom r) {
		int total = 0;
		for(Catalogue.Motif m : pool) total += m.rarity().weight();

		// SplittableRandom.nextInt throws IllegalArgumentException for a bound of 0, so the pool's
		// weights must sum above 0.
		int x = r.nextInt(total);

		for(Catalogue.Motif m : pool) {
			x -= m.rarity().weight();
			if(x < 0) return m;
		}
		return pool.getLast(); // unreachable while weights are positive
	}

	/**
	 * The size for tiers that cannot choose it. Uses its own stream derived
	 * from the seed so the motif draws stay untouched.
	 */
	public static String chanceSize(Kind kind, long seed) {
		// Kinds without variants always get their first size.
		if (!kind.variants()) return kind.sizes().getFirst();

		return kind.sizes().get(
			new SplittableRandom(mix(seed ^ 0x5eedL)).nextInt(kind.sizes().size()));
	}

	/**
	 * The pity counter after one paint. Only GRAND orders count; a masterwork
	 * resets it.
	 */
	public static int nextPity(Tier tier, int pity, Quality quality) {
		if(tier != Tier.GRAND) return pity;
		// Example: pity 3 and a FINE result give 4, and the next GRAND order is guaranteed.
		return quality == Quality.MASTERWORK ? 0 : pity + 1;
	}
}

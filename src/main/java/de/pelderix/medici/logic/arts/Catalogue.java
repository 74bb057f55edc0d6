package de.pelderix.medici.logic.arts;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Everything the painter presents to the player, as data: motifs, pose cards, frames, themes.
 *
 * <p>A plain record with explicit ids; lookups go by id.
 */
public record Catalogue(List<Motif> motifs,
                        List<Frame> frames,
                        List<Pose> poses,
                        List<String> themes) {

	public record Motif(String id, String kind, List<String> sizes, String theme,
	                    Rarity rarity, boolean masterwork, String set) {
		/** Sizes left empty apply to all sizes. */
		public boolean fits(String size) {
			// An empty size list makes the motif fit every size, including a size the kind does
			// not list.
			return sizes.isEmpty() || sizes.contains(size);
		}
	}

	public record Frame(String id, String family) {
		public boolean gilt() { return "gilt".equals(family); }
	}

	/** A pose card: which kinds can be posed this way. */
	public record Pose(String id, Set<String> kinds, boolean bustOnly) {
		public boolean suits(Kind k, String size) {
			// A bust-only pose suits only the kind's first listed size. getFirst throws if the
			// kind lists no sizes.
			return kinds.contains(k.id()) && (!bustOnly || size.equals(k.sizes().getFirst()));
		}
	}

	public Optional<Motif> motif(String id) {
		// If ids repeat, the first entry in list order wins. An unknown id gives an empty
		// Optional.
		return motifs.stream().filter(m -> m.id().equals(id)).findFirst();
	}

	public Optional<Frame> frame(String id) {
		return frames.stream().filter(f -> f.id().equals(id)).findFirst();
	}

	public Optional<Pose> pose(String id) {
		return poses.stream().filter(p -> p.id().equals(id)).findFirst();
	}

	/** All motifs for a kind in a size — without tier and theme filters (for validation). */
	public List<Motif> motifsFor(Kind k, String size) {
		var out = new ArrayList<Motif>();
		for (var m : motifs) if (m.kind().equals(k.motifKind()) && m.fits(size)) out.add(m);
		return out;
	}

	/** The choice pool as recorded in the contract: kind + size + tier ceiling + theme. */
	public List<Motif> pool(Commission c) {
		var out = new ArrayList<Motif>();
		for (var m : motifsFor(c.kind(), c.size()))
			if (c.tier().allows(m.rarity()) && (!c.tier().choosesDetails()
					|| c.theme().isEmpty() || m.theme().equals(c.theme())))
				out.add(m);
		return out;
	}

	/** All poses that suit this kind and size. */
	public List<Pose> posesFor(Kind k, String size) {
		var out = new ArrayList<Pose>();
		if (!k.hasPose()) return out;
		for (var p : poses) if (p.suits(k, size)) out.add(p);
		return out;
	}

	/** All frames this commission may wear (kind, tier, family and gilding in view). */
	public List<Frame> framesFor(Commission c) {
		var out = new ArrayList<Frame>();
		if (!c.kind().hasFrame()) return out;
		for (var f : frames) {
			// Sketch and study ignore the chosen family and gilding, and masterpiece takes every
			// frame. Commission and grand keep to the chosen family, and gilt frames need a
			// grand-allowing tier or gold leaf.
			boolean ok = switch (c.tier()) {
				case SKETCH -> f.family().equals(PLAIN);
				case STUDY -> f.family().equals(PLAIN) || f.family().equals(WOOD);
				case COMMISSION, GRAND -> (c.frameFamily().isEmpty()
					|| f.family().equals(c.frameFamily()))
					&& (!f.gilt() || c.tier().allowsGrand() || c.goldLeaf());
				case MASTERPIECE -> true;
			};
			if (ok) out.add(f);
		}
		return out;
	}

	/** The family names in use, in catalogue order, without duplicates. */
	public List<String> frameFamilies() {
		// distinct keeps first occurrences, so each family sits where its first frame sits.
		return frames.stream().map(Frame::family).distinct().toList();
	}

	public static final String PLAIN = "plain";
	public static final String WOOD = "wood";
	/** The family that needs a grand tier or gold leaf. */
	public static final String GILT = "gilt";
}

/*
 * Commission is an immutable contract: the constructor rejects a missing kind, tier or subject and
 * turns null strings into empty ones, and each with method returns a new record with one group of
 * fields replaced. The validate method runs the contract through gates built from Kind, Tier and
 * the Catalogue. It collects the key of every failed gate instead of stopping at the first. The
 * empty-pool check runs only when every earlier gate passed, the tier does not choose everything,
 * and no motif, pose or frame was picked.
 */
package de.pelderix.medici.logic.arts;

import java.util.ArrayList;
import java.util.List;

/**
 * A contract as handed over to the painter: kind, tier, size, subject, theme, frame and pigments.
 * Empty strings mean "not chosen".
 */
public record Commission(
	Kind kind, Tier tier, String size,
	Subject subject, int sitters, String theme,
	String frameFamily, String motif, String pose, String frame,
	boolean ultramarine, boolean goldLeaf) {

	public Commission {
		if (kind == null || tier == null || subject == null)
			throw new IllegalArgumentException("kind, tier and subject are required");
		// Normalising null to an empty string lets validate call isEmpty and equals on these
		// fields without null checks.
		size = size == null ? "" : size;
		theme = theme == null ? "" : theme;
		frameFamily = frameFamily == null ? "" : frameFamily;
		motif = motif == null ? "" : motif;
		pose = pose == null ? "" : pose;
		frame = frame == null ? "" : frame;
	}

	/** A contract for oneself, one sitter, with no choices made. */
	public static Commission of(Kind kind, Tier tier, String size) {
		return new Commission(kind, tier, size, Subject.SELF, 1, "", "", "", "", "", false, false);
	}

	public Commission withTheme(String t) {
		return new Commission(kind, tier, size, subject, sitters, t, frameFamily,
			motif, pose, frame, ultramarine, goldLeaf);
	}

	public Commission withFrameFamily(String f) {
		return new Commission(kind, tier, size, subject, sitters, theme, f,
			motif, pose, frame, ultramarine, goldLeaf);
	}

	public Commission withChoice(String m, String p, String f) {
		return new Commission(kind, tier, size, subject, sitters, theme, frameFamily,
			m, p, f, ultramarine, goldLeaf);
	}

	public Commission withSubject(Subject s, int n) {
		return new Commission(kind, tier, size, s, n, theme, frameFamily,
			motif, pose, frame, ultramarine, goldLeaf);
	}

	public Commission withPigments(boolean ultra, boolean gold) {
		return new Commission(kind, tier, size, subject, sitters, theme, frameFamily,
			motif, pose, frame, ultra, gold);
	}

	public long price() { return kind.price(tier); }

	/** Ultramarine counts except on sketches and masterpieces. */
	public boolean ultramarineCounts() {
		return ultramarine && tier != Tier.SKETCH && tier != Tier.MASTERPIECE;
	}

	/**
	 * Checks the contract against the catalogue tables.
	 * Empty list = contract stands; otherwise the keys of the failed gates.
	 */
	public List<String> validate(Catalogue cat) {
		// Keys accumulate, so one contract can fail several gates at once, for example both "tier"
		// and "sitters".
		var p = new ArrayList<String>();
		if (!kind.takes(tier)) p.add("tier");
		if (!kind.sizes().contains(size)) p.add("size");
		else if (kind.isLarge(size) && !tier.allowsGrand()) p.add("size_tier");
		if (subject != Subject.SELF) {
			if (!kind.hasSubject() || (subject == Subject.TEAM && !kind.allowsGroup()))
				p.add("subject");
			else if (!tier.choosesDetails() || (subject == Subject.TEAM && !tier.allowsGrand()))
				p.add("subject_tier");
		}
		// A TEAM subject allows 1 to 4 sitters; any other subject allows exactly 1, so a count of
		// 0 or of 2 for SELF adds "sitters".
		int maxSitters = subject == Subject.TEAM ? 4 : 1;
		if (sitters < 1 || sitters > maxSitters) p.add("sitters");
		if (!theme.isEmpty() && (!tier.choosesDetails() || !cat.themes().contains(theme)))
			p.add("theme");
		if (!frameFamily.isEmpty()) {
			if (!kind.hasFrame() || !tier.choosesDetails() || !cat.frameFamilies().contains(frameFamily))
				p.add("frame_family");
			else if (frameFamily.equals(Catalogue.GILT) && !tier.allowsGrand() && !goldLeaf)
				p.add("frame_gilt");
		}
		// The motif must match the id of a motif that motifsFor returns for this kind and size,
		// and the pose must exist and suit the kind and size.
		if (tier.choosesEverything()) {
			if (!kind.motifKind().isEmpty() && cat.motifsFor(kind, size).stream()
				.noneMatch(m -> m.id().equals(motif))) p.add("motif");
			if (kind.hasPose() && cat.pose(pose).filter(x -> x.suits(kind, size)).isEmpty())
				p.add("pose");
			if (kind.hasFrame() && cat.frame(frame).isEmpty()) p.add("frame");
		} else if (!(motif.isEmpty() && pose.isEmpty() && frame.isEmpty())) {
			// Below that tier, every pick must stay empty, and each filled pick adds its own key.
			if (!motif.isEmpty()) p.add("motif");
			if (!pose.isEmpty()) p.add("pose");
			if (!frame.isEmpty()) p.add("frame");
		} else if (p.isEmpty()) {
			// Leere Pools (z.B. noch kein Motif für diese Kind/Größe) werden schon hier gemeldet
			if (!kind.motifKind().isEmpty() && cat.pool(this).isEmpty())
				p.add("empty_pool");
			// Both pool checks add the same key, so "empty_pool" can appear twice in the result.
			if (kind.hasFrame() && cat.framesFor(this).isEmpty())
				p.add("empty_pool");
		}
		return p;
	}
}

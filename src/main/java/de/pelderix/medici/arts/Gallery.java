/*
 * Sweeps a server player's main inventory, armour and offhand every hundred ticks. Each artwork or
 * recognised painting becomes "kind|motif" entries plus masterwork kinds, and these are folded
 * into the player's patron data. tick picks the moment and gathers the stacks. collect builds the
 * entries and stores new patron data only when something new turned up, after which
 * checkAdvancements tests the stored data against the arts advancements and award grants them by
 * id. paintingMotif maps a vanilla painting item back to a catalogue motif through its painting
 * variant.
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.Medici;
import de.pelderix.medici.logic.arts.Kind;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Periodically sweeps a player's inventory and records the artworks found
 * there in their patron data, awarding the arts advancements as they complete.
 * Signed parcels are skipped.
 */
public final class Gallery {

    private Gallery() {}

    /**
     * Only these five kinds count as masterworks, and the masterworks advancement needs one of
     * each.
     */
    public static final List<String> MASTERWORK_KINDS = List.of(
            "portrait", "city_view", "statue", "fresco", "mask");

    public static void tick(PlayerTickEvent.Post e) {
        // Runs only for server players and only on ticks where tickCount % 100 is 37, so tick 137
        // sweeps and tick 138 does not.
        if (!(e.getEntity() instanceof ServerPlayer sp) || sp.tickCount % 100 != 37) return;

        // The main items are copied into a new list so that armour and offhand can be appended
        // without touching the inventory's own lists.
        List<ItemStack> all = new ArrayList<>(sp.getInventory().items);
        all.addAll(sp.getInventory().armor);
        all.addAll(sp.getInventory().offhand);
        collect(sp, all);
    }

    /**
     * Public, so any list of stacks can be recorded, not only the periodic inventory sweep.
     */
    public static void collect(ServerPlayer p, List<ItemStack> stacks) {
        List<String> entries = new ArrayList<>();
        List<String> masterworks = new ArrayList<>();

        for (ItemStack s : stacks) {
            if (s.is(ArtsRegistry.SIGNED_PARCEL.get())) continue;

            Artwork a = s.get(ArtsRegistry.ARTWORK.get());
            if (a != null) {
                // An artwork with an empty motif adds no motif entry but still records its kind
                // below.
                if (!a.motif().isEmpty()) entries.add(PatronData.entry(a.kind(), a.motif()));
                // For masks the size is also recorded under "mask_shape", which the every_mask
                // check tests against every size of Kind.MASK.
                if (a.kind().equals("mask"))
                    entries.add(PatronData.entry("mask_shape", a.size()));
                entries.add(PatronData.entry("kind", a.kind()));
                // A masterwork flag on a kind outside MASTERWORK_KINDS is ignored.
                if (a.masterwork() && MASTERWORK_KINDS.contains(a.kind()))
                    masterworks.add(a.kind());
                // Skips the painting lookup, so an artwork stack is never counted twice.
                continue;
            }

            // Paintings without an artwork component are matched through
            // their painting variant and count as city views.
            paintingMotif(s).ifPresent(m -> {
                entries.add(PatronData.entry("city_view", m.motif()));
                entries.add(PatronData.entry("kind", "city_view"));
                if (m.masterwork()) masterworks.add("city_view");
            });
        }

        // With no entries there is nothing to fold in, so the patron data is not even read.
        if (entries.isEmpty()) return;
        PatronData before = p.getData(ArtsRegistry.PATRON.get());
        PatronData after = before.collect(entries, masterworks);
        // PatronData.collect returns the same instance when no entry or kind is new, so this
        // identity test skips both the write and the advancement checks.
        if (after == before) return;
        p.setData(ArtsRegistry.PATRON.get(), after);
        checkAdvancements(p, after);
    }

    public record PaintingMotif(String motif, boolean masterwork) {}

    /** The catalogue motif whose painting variant matches this painting item, if any. */
    public static Optional<PaintingMotif> paintingMotif(ItemStack s) {
        if (!s.is(Items.PAINTING)) return Optional.empty();
        CustomData data = s.get(DataComponents.ENTITY_DATA);
        if (data == null) return Optional.empty();
        CompoundTag tag = data.copyTag();

        // The painting variant id is read from the entity data; an unparseable id yields null and
        // no match.
        ResourceLocation variant = ResourceLocation.tryParse(tag.getString("variant"));
        if (variant == null) return Optional.empty();

        // Returns the first catalogue motif whose plain or masterwork painting variant equals this
        // id, trying the plain variant first for each motif.
        for (var e : ArtCatalogue.MOTIFS.all().entrySet()) {
            if (e.getValue().painting().filter(variant::equals).isPresent())
                return Optional.of(new PaintingMotif(e.getKey().toString(), false));
            if (e.getValue().masterworkPainting().filter(variant::equals).isPresent())
                return Optional.of(new PaintingMotif(e.getKey().toString(), true));
        }
        return Optional.empty();
    }

    /**
     * Re-run after every change to the patron data, so each advancement is tested against the
     * whole collection rather than only the new entries.
     */
    static void checkAdvancements(ServerPlayer p, PatronData d) {
        if (d.owns(PatronData.entry("kind", "portrait")))
            award(p, "first_portrait");

        if (d.masterworks().containsAll(MASTERWORK_KINDS))
            award(p, "masterworks");

        // Needs a "mask_shape|size" entry for every size the mask kind defines.
        if (Kind.MASK.sizes().stream().allMatch(s -> d.owns(PatronData.entry("mask_shape", s))))
            award(p, "every_mask");

        // Gathers the ids of all city_view motifs whose theme is the mod's canal id; owning a
        // city_view entry for each of them earns canal_views.
        List<String> canal = new ArrayList<>();
        ArtCatalogue.MOTIFS.all().forEach((id, m) -> {
            if (m.kind().equals("city_view")
                    && m.theme().equals(Medici.id("canal").toString()))
                canal.add(id.toString());
        });
        // allMatch is true for an empty list, so an empty canal theme must
        // not award the advancement.
        if (!canal.isEmpty()
                && canal.stream().allMatch(motif -> d.owns(PatronData.entry("city_view", motif))))
            award(p, "canal_views");
    }

    public static void award(ServerPlayer p, String name) {
        // Looks the advancement up as "arts/" plus the name in the mod namespace, so "masterworks"
        // becomes Medici.id("arts/masterworks").
        AdvancementHolder adv = p.server.getAdvancements().get(Medici.id("arts/" + name));
        // Skip quietly when the advancement is not loaded.
        if (adv != null) p.getAdvancements().award(adv, "done");
    }

}

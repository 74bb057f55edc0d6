package de.pelderix.medici.arts;

import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.ftbteams.FtbTeamsCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.scores.PlayerTeam;

/** The crest registry.
 *  A crest is `charge` on a `field` (a dye colour). Lookup order: FTB Teams' crest
 *  for the house → this house's own locally stored crest. */
public final class Crests extends SavedData {

    /**
     * A crest is a charge name plus a dye field; FTB Teams stores it as the single string
     * "charge|field", which parse reads back.
     */
    public record Crest(String charge, DyeColor field) {}

    final Map<String, Crest> crests = new HashMap<>();

    /**
     * One registry per server, kept in the overworld's data storage under "medici_crests", so
     * every dimension sees the same crests.
     */
    public static Crests get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(Crests::new, Crests::load), "medici_crests");
    }

    /** The house's crest, from FTB Teams if present there, else from the local registry. */
    public Optional<Crest> crest(String house) {
        // FTB Teams wins when it has a readable crest for the house. An unparseable team string
        // falls through to the local entry.
        if (Compat.ftbTeams()) {
            Optional<Crest> onTeam = FtbTeamsCompat.crest(house)
                    .flatMap(s -> parse(s));
            if (onTeam.isPresent()) return onTeam;
        }
        return Optional.ofNullable(crests.get(house));
    }

    /** Write: FTB Teams' crest if that provider handles the house and accepts,
     *  otherwise the local registry. */
    void set(String house, Crest c) {
        // setCrest returning false means FTB Teams did not take the crest, so it falls back to the
        // local map.
        if (Compat.ftbTeams() && FtbTeamsCompat.setCrest(house, c.charge() + "|" + c.field().getName())) {
            // FTB Teams is the store now — drop any stale local entry for the house
            // so the two can never disagree.
            if (crests.remove(house) != null) setDirty();
            return;
        }
        crests.put(house, c);
        setDirty();
    }

    /** Test-only direct seed. */
    public static void setForTest(MinecraftServer server, String house, String charge, DyeColor field) {
        get(server).set(house, new Crest(charge, field));
    }

    static Optional<Crest> parse(String s) {
        int bar = s.indexOf('|');
        // Rejects strings with no bar and strings whose charge would be empty (bar at index 0).
        // The split is at the first bar.
        if (bar <= 0) return Optional.empty();
        return Optional.of(new Crest(s.substring(0, bar),
                DyeColor.byName(s.substring(bar + 1), DyeColor.RED)));
    }

    static final List<DyeColor> FIELDS = List.of(
            DyeColor.RED, DyeColor.BLUE, DyeColor.GREEN, DyeColor.PURPLE,
            DyeColor.BLACK, DyeColor.CYAN, DyeColor.BROWN, DyeColor.WHITE);

    /** The crest field colour for a house: the crest's own field if it has one, else
     *  FTB Teams' team colour, else the scoreboard colour of a `team:<name>` house,
     *  else a deterministic pick by hashCode. */
    static DyeColor fieldColour(MinecraftServer server, String house, UUID player) {
        Crest c = get(server).crest(house).orElse(null);
        if (c != null) return c.field(); // an explicit crest wins
        if (Compat.ftbTeams()) {
            Optional<Integer> rgb = FtbTeamsCompat.colour(house);
            if (rgb.isPresent()) return nearestDye(rgb.get());
        }
        if (house.startsWith("team:")) {
            // substring(5) strips the five-character "team:" prefix.
            PlayerTeam team = server.getScoreboard().getPlayerTeam(house.substring(5));
            // RESET means the team has no colour, so it falls through to the hash pick.
            if (team != null && team.getColor() != ChatFormatting.RESET) {
                DyeColor d = switch (team.getColor()) {
                    case BLACK -> DyeColor.BLACK;
                    case DARK_BLUE, BLUE -> DyeColor.BLUE;
                    case DARK_GREEN, GREEN -> DyeColor.GREEN;
                    case DARK_AQUA, AQUA -> DyeColor.CYAN;
                    case DARK_RED, RED -> DyeColor.RED;
                    case DARK_PURPLE, LIGHT_PURPLE -> DyeColor.PURPLE;
                    case GOLD, YELLOW -> DyeColor.YELLOW;
                    case GRAY -> DyeColor.LIGHT_GRAY;
                    case DARK_GRAY -> DyeColor.GRAY;
                    case WHITE -> DyeColor.WHITE;
                    default -> DyeColor.BLACK;
                };
                return d;
            }
        }
        // floorMod keeps negative hash codes in range. For example, a hashCode of -3 gives index
        // 5, which is CYAN.
        return FIELDS.get(Math.floorMod(house.hashCode(), FIELDS.size()));
    }

    /**
     * Returns the dye whose diffuse colour is closest to rgb, with channel squares weighted 2/4/3
     * for R/G/B. Ties keep the earlier dye because the comparison is strict.
     */
    static DyeColor nearestDye(int rgb) {
        DyeColor best = DyeColor.WHITE;
        long bestD = Long.MAX_VALUE;
        for (DyeColor d : DyeColor.values()) {
            int c = d.getTextureDiffuseColor();
            long dr = ((c >> 16) & 0xFF) - ((rgb >> 16) & 0xFF), dg = ((c >> 8) & 0xFF) - ((rgb >> 8) & 0xFF),
                    db = (c & 0xFF) - (rgb & 0xFF);
            long dist = dr * dr * 2 + dg * dg * 4 + db * db * 3; // weighted RGB, close enough
            if (dist < bestD) { bestD = dist; best = d; }
        }
        return best;
    }

    static Crests load(CompoundTag tag, HolderLookup.Provider regs) {
        Crests c = new Crests();
        CompoundTag all = tag.getCompound("crests");
        for (String house : all.getAllKeys()) {
            CompoundTag t = all.getCompound(house);
            // A stored field name that no dye matches loads as RED, the same fallback parse uses.
            c.crests.put(house, new Crest(t.getString("charge"),
                    DyeColor.byName(t.getString("field"), DyeColor.RED)));
        }
        return c;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
        CompoundTag all = new CompoundTag();
        crests.forEach((house, c) -> {
            CompoundTag t = new CompoundTag();
            t.putString("charge", c.charge());
            t.putString("field", c.field().getName());
            all.put(house, t);
        });
        tag.put("crests", all);
        return tag;
    }
}

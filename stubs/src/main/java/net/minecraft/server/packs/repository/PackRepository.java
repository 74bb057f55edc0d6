// Stand-in for Minecraft: net.minecraft.server.packs.repository.PackRepository, with only what the mod calls.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The packs its sources find, by id, and those switched on, bottom first (a later one's files are read over an
 * earlier one's). A required pack is always switched on, at the top or bottom as it asks.
 */
public class PackRepository {
    private final RepositorySource[] sources;
    private Map<String, Pack> available = Map.of();
    private List<Pack> selected = List.of();

    public PackRepository(RepositorySource... sources) { this.sources = sources; }

    /** Asks the sources again; what was switched on stays on where it is still there. */
    public void reload() {
        Map<String, Pack> found = new TreeMap<>();
        for (RepositorySource s : sources) s.loadPacks(p -> found.put(p.getId(), p));
        available = found;
        setSelected(getSelectedIds());
    }

    public void setSelected(Collection<String> ids) {
        List<Pack> out = new ArrayList<>();
        for (String id : ids) if (available.containsKey(id) && !out.contains(available.get(id))) out.add(available.get(id));
        for (Pack p : available.values())
            if (p.isRequired() && !out.contains(p)) out.add(p.getDefaultPosition() == Pack.Position.TOP ? out.size() : 0, p);
        selected = List.copyOf(out);
    }

    public Collection<Pack> getAvailablePacks() { return available.values(); }

    public Collection<Pack> getSelectedPacks() { return selected; }

    public Collection<String> getSelectedIds() { return selected.stream().map(Pack::getId).toList(); }
}

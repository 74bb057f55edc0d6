// Stand-in for Minecraft: net.minecraft.server.packs.repository.PackRepository, with only what the mod calls.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The packs that can be loaded, and the ids of those that are switched on, in order. */
public class PackRepository {
    private final List<String> selected = new ArrayList<>();

    public Collection<String> getSelectedIds() {
        return selected;
    }

    public void setSelected(Collection<String> ids) {
        selected.clear();
        selected.addAll(ids);
    }
}

// Stand-in for Minecraft: net.minecraft.core.component.PatchedDataComponentMap, with only what the mod calls.
package net.minecraft.core.component;

import java.util.LinkedHashMap;

/** The changeable component map of an ItemStack. */
public final class PatchedDataComponentMap extends DataComponentMap {
    /**
     * This keeps one flat map with no prototype. The game's version stores changes as a patch over
     * the default components.
     */
    public PatchedDataComponentMap() { super(new LinkedHashMap<>()); }

    public PatchedDataComponentMap(DataComponentMap from) {
        this();
        values.putAll(from.values);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? values.remove(type) : values.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) values.remove(type); }

    public void setAll(DataComponentMap map) { values.putAll(map.values); }
    public void clear() { values.clear(); }
    public PatchedDataComponentMap copy() { return new PatchedDataComponentMap(this); }
}

// Stand-in for Minecraft: net.minecraft.world.level.storage.DimensionDataStorage, with only what the mod calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved data by name. Data not made yet is loaded from the saved tags handed in with {@link #load}
 * (the host reads them from disk), else made fresh.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> savedTags = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) { this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData d = cache.get(name);
        if (d == null && savedTags.containsKey(name)) {
            d = factory.deserializer().apply(savedTags.remove(name), registries);
            cache.put(name, d);
        }
        return (T) d;
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    /** Hands in a tag saved earlier under name. */
    public void load(String name, CompoundTag tag) { savedTags.put(name, tag); }

    /** Gives every dirty data's tag to the writer and marks it clean. */
    public void save(BiConsumer<String, CompoundTag> writer) {
        cache.forEach((name, d) -> {
            if (d.isDirty()) {
                writer.accept(name, d.save(new CompoundTag(), registries));
                d.setDirty(false);
            }
        });
    }
}

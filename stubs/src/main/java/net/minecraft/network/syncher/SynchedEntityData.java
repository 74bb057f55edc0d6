// Stand-in for Minecraft: net.minecraft.network.syncher.SynchedEntityData, with only what the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** An entity's synced values, indexed by accessor id. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> COUNTS = new HashMap<>();
    private final Object holder;
    private final Object[] values;
    private boolean dirty;

    private SynchedEntityData(Object holder, Object[] values) { this.holder = holder; this.values = values; }

    /** A new accessor for the class, numbered after those of its superclasses. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = COUNTS.getOrDefault(owner, -1) + 1;
        for (Class<?> c = owner.getSuperclass(); c != null && id == 0; c = c.getSuperclass())
            if (COUNTS.containsKey(c)) id = COUNTS.get(c) + 1;
        // Ids above 254 are accepted in this stub; Minecraft throws for them.
        COUNTS.put(owner, id);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) { return (T) values[key.id()]; }

    public <T> void set(EntityDataAccessor<T> key, T value) { set(key, value, false); }

    public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
        if (force || !Objects.equals(values[key.id()], value)) {
            values[key.id()] = value;
            dirty = true;
            if (holder instanceof SyncedDataHolder h) h.onSyncedDataUpdated(key);
        }
    }

    public boolean isDirty() { return dirty; }

    public static class Builder {
        private final Object holder;
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(Object holder) { this.holder = holder; }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            // A repeated id overwrites the earlier value in this stub; Minecraft throws on a
            // duplicate.
            values.put(key.id(), value);
            return this;
        }

        public SynchedEntityData build() {
            // Ids skipped in define leave null slots in this stub; Minecraft's build throws for
            // each undefined id.
            Object[] a = new Object[values.keySet().stream().mapToInt(Integer::intValue).max().orElse(-1) + 1];
            values.forEach((k, v) -> a[k] = v);
            return new SynchedEntityData(holder, a);
        }
    }
}

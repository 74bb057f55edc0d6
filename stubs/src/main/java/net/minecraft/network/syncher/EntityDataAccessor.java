// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataAccessor, with only what the mod calls.
package net.minecraft.network.syncher;

/** The key of one synced entity value: its index in the entity's data and its serializer. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    public int getId() { return id; }
    public EntityDataSerializer<T> getSerializer() { return serializer; }
}

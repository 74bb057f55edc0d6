// Stand-in for Minecraft: net.minecraft.network.syncher.SyncedDataHolder, with only what the mod calls.
package net.minecraft.network.syncher;

/** Owner of a SynchedEntityData, told when a value changes. */
public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}

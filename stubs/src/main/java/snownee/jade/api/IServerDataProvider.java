// Stand-in for the Jade mod API: snownee.jade.api.IServerDataProvider, with only what the mod calls.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

/** Adds data on the server that the client's overlay then reads. */
public interface IServerDataProvider<T> extends IJadeProvider {
    void appendServerData(CompoundTag data, T accessor);
}

// Stand-in for Minecraft: net.minecraft.server.packs.repository.RepositorySource, with only what the stand-in calls.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

/** Where a pack repository finds packs. */
public interface RepositorySource {
    void loadPacks(Consumer<Pack> onLoad);
}

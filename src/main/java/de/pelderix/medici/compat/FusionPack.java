/*
 * Registers a bundled client resource pack with the pack-finder event, but only when the mod id
 * "fusion" is present, so without that mod no finder is added and the pack never shows up.
 */
package de.pelderix.medici.compat;

import de.pelderix.medici.Medici;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Adds the bundled medici_fusion resource pack (connected textures), but only when Fusion is
 * loaded.
 */
public final class FusionPack {
    private FusionPack() {}

    public static void addPack(AddPackFindersEvent e) {
        if (!ModList.get().isLoaded("fusion")) return;
        // Pack.Position.TOP places this pack above the others, so its textures win over lower
        // packs that supply the same files.
        e.addPackFinders(
                Medici.id("resourcepacks/medici_fusion"),
                PackType.CLIENT_RESOURCES,
                Component.literal("Medici: connected textures"),
                PackSource.BUILT_IN,
                true,
                Pack.Position.TOP);
    }
}

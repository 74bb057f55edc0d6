// Stand-in for NeoForge: net.neoforged.neoforge.event.AddPackFindersEvent, with only what the mod calls.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    /** A pack bundled in the mod's resources, as asked for by addPackFinders. */
    public record PackFinder(ResourceLocation path, PackType packType, Component title, PackSource source,
            boolean alwaysActive, Pack.Position position) {}

    private final PackType packType;
    private final List<PackFinder> finders = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) { this.packType = packType; }

    public PackType getPackType() { return packType; }

    public void addPackFinders(ResourceLocation path, PackType packType, Component title, PackSource source,
            boolean alwaysActive, Pack.Position position) {
        // Only records the request here, while NeoForge builds the pack from the mod's resources
        // and adds it to the pack repository.
        if (packType == this.packType) finders.add(new PackFinder(path, packType, title, source, alwaysActive, position));
    }

    public List<PackFinder> getPackFinders() { return finders; }
}

// Stand-in for Minecraft: net.minecraft.client.gui.screens.worldselection.WorldOpenFlows, with only what the mod calls.
package net.minecraft.client.gui.screens.worldselection;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    /** A world the client asked for. */
    public record Request(String name, LevelSettings settings, WorldOptions options) {}

    private final List<Request> requests = new ArrayList<>();

    /** Worlds are made by the host here: the request is kept for it. */
    public void createFreshLevel(String name, LevelSettings settings, WorldOptions options,
                                 Function<RegistryAccess, ?> dimensions, Screen parent) {
        requests.add(new Request(name, settings, options));
    }

    public List<Request> requests() {
        return requests;
    }
}

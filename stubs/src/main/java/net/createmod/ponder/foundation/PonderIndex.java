// Stand-in for the Ponder library: net.createmod.ponder.foundation.PonderIndex, with only what the mod calls.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.List;
import net.createmod.ponder.api.registration.PonderPlugin;

public final class PonderIndex {
    private PonderIndex() {}

    public static final List<PonderPlugin> PLUGINS = new ArrayList<>();

    public static void addPlugin(PonderPlugin plugin) {
        PLUGINS.add(plugin);
    }
}

// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.event.EventGroupRegistry, with only what the mod calls.
package dev.latvian.mods.kubejs.event;

import java.util.ArrayList;
import java.util.List;

public class EventGroupRegistry {
    public final List<EventGroup> groups = new ArrayList<>();

    public void register(EventGroup group) {
        groups.add(group);
    }
}

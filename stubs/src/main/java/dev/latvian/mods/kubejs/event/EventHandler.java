// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.event.EventHandler, with only what the mod calls.
package dev.latvian.mods.kubejs.event;

import dev.latvian.mods.kubejs.script.ScriptType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** One event of a group, with the script listeners it has. */
public class EventHandler {
    public final String name;
    public final Supplier<Class<? extends KubeEvent>> eventType;
    public final List<Function<KubeEvent, EventResult>> listeners = new ArrayList<>();
    private boolean hasResult;

    EventHandler(String name, Supplier<Class<? extends KubeEvent>> eventType) {
        this.name = name;
        this.eventType = eventType;
    }

    public EventHandler hasResult() {
        hasResult = true;
        return this;
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** Runs the listeners in order; the first that cancels decides, where the event has a result. */
    public EventResult post(ScriptType type, KubeEvent event) {
        for (Function<KubeEvent, EventResult> l : listeners) {
            EventResult r = l.apply(event);
            if (hasResult && r != null && r.cancel()) return r;
        }
        return EventResult.PASS;
    }
}

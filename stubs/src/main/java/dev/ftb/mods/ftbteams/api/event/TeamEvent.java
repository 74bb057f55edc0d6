// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.event.TeamEvent, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class TeamEvent {
    private TeamEvent() {}

    public static final Hook<TeamCollectPropertiesEvent> COLLECT_PROPERTIES = new Hook<>();

    /** The listeners of one event; the invoker hands an event to each in turn. */
    public static final class Hook<E> {
        private final List<Consumer<E>> listeners = new ArrayList<>();

        public void register(Consumer<E> listener) {
            listeners.add(listener);
        }

        public Consumer<E> invoker() {
            return e -> List.copyOf(listeners).forEach(l -> l.accept(e));
        }
    }
}

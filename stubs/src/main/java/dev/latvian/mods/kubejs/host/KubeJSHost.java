// Stand-in for the KubeJS mod's own side (part of the host program, started by OtherMods when
// "kubejs" counts as loaded): reads every kubejs.plugins.txt resource, builds the plugin classes it
// names and calls init, registerEvents and registerBindings. No script engine is here: a Java
// handler added with listen() stands where a script's handler would.
package dev.latvian.mods.kubejs.host;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventResult;
import dev.latvian.mods.kubejs.event.KubeEvent;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.ScriptType;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import net.neoforged.fml.loading.OtherMods;

public final class KubeJSHost {
    private KubeJSHost() {}

    public static final List<KubeJSPlugin> PLUGINS = new ArrayList<>();
    public static final EventGroupRegistry EVENTS = new EventGroupRegistry();
    public static final BindingRegistry SERVER_BINDINGS = new BindingRegistry(ScriptType.SERVER);

    public static synchronized void start() {
        if (!PLUGINS.isEmpty()) return;
        ClassLoader loader = KubeJSHost.class.getClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt"))) {
                try (InputStream in = url.openStream()) {
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                        String name = line.strip();
                        if (name.isEmpty() || name.startsWith("#")) continue;
                        PLUGINS.add(OtherMods.build(Class.forName(name, true, loader), KubeJSPlugin.class));
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("loading the KubeJS plugins failed", e);
        }
        for (KubeJSPlugin p : PLUGINS) p.init();
        for (KubeJSPlugin p : PLUGINS) p.registerEvents(EVENTS);
        for (KubeJSPlugin p : PLUGINS) p.registerBindings(SERVER_BINDINGS);
    }

    /** The event group scripts know by this name, or null. */
    public static EventGroup group(String name) {
        for (EventGroup g : EVENTS.groups) if (g.name.equals(name)) return g;
        return null;
    }

    /**
     * Adds a handler as a script's {@code Group.event(e => ...)} would; it returns a result (null
     * passes). Fails when no plugin registered that group and event.
     */
    public static void listen(String group, String event, Function<KubeEvent, EventResult> handler) {
        EventGroup g = group(group);
        EventHandler h = g == null ? null : g.handlers.get(event);
        if (h == null) throw new IllegalArgumentException("no event " + group + "." + event);
        h.listeners.add(handler);
    }

    /** What server scripts see under a binding name, or null. */
    public static Object binding(String name) {
        return SERVER_BINDINGS.bindings.get(name);
    }
}

// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.script.BindingRegistry, with only what the mod calls.
package dev.latvian.mods.kubejs.script;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the names scripts of one type can use. */
public class BindingRegistry {
    private final ScriptType type;
    public final Map<String, Object> bindings = new LinkedHashMap<>();

    public BindingRegistry(ScriptType type) {
        this.type = type;
    }

    public ScriptType type() {
        return type;
    }

    public void add(String name, Object value) {
        bindings.put(name, value);
    }
}

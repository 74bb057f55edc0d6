// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.script.ScriptType, with only what the mod calls.
package dev.latvian.mods.kubejs.script;

public enum ScriptType {
    SERVER
}

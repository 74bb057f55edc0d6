// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.plugin.KubeJSPlugin, with only what the mod calls.
package dev.latvian.mods.kubejs.plugin;

public interface KubeJSPlugin {
}

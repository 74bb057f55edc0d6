// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.event.EventHandler, with only what the mod calls.
package dev.latvian.mods.kubejs.event;

public class EventHandler {
}

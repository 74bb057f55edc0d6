// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.event.EventGroupRegistry, with only what the mod calls.
package dev.latvian.mods.kubejs.event;

public class EventGroupRegistry {
}

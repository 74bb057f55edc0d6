// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.event.EventResult, with only what the mod calls.
package dev.latvian.mods.kubejs.event;

public class EventResult {
}

// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.event.KubeEvent, with only what the mod calls.
package dev.latvian.mods.kubejs.event;

/** An event scripts can listen to. */
public interface KubeEvent {
}

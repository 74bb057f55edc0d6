// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.event.IModBusEvent, with only what the mod calls.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent {
}

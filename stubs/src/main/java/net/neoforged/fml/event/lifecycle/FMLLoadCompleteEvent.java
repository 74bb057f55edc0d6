// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent, with only what the mod calls.
package net.neoforged.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ModLifecycleEvent {
}

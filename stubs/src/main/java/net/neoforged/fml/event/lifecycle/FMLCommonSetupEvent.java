// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent, with only what the mod calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ModLifecycleEvent {
}

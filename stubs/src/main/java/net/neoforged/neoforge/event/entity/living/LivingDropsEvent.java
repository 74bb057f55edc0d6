// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.living.LivingDropsEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingDropsEvent {
}

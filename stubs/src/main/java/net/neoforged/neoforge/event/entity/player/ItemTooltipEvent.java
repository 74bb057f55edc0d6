// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.player.ItemTooltipEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

public class ItemTooltipEvent {
}

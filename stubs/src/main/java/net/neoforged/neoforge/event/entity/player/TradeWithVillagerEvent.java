// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

public class TradeWithVillagerEvent {
}

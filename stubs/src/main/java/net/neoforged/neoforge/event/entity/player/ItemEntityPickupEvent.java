// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

public class ItemEntityPickupEvent {
    public static class Pre {
    }
}

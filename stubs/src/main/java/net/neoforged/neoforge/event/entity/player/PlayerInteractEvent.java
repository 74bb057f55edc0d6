// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.player.PlayerInteractEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerInteractEvent {
    public static class RightClickBlock {
    }
}

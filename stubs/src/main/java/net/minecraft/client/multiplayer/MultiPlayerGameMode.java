// Stand-in for Minecraft: net.minecraft.client.multiplayer.MultiPlayerGameMode, with only what the stand-in's
// container screens call.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/** The client's side of what the player does: a slot click goes to the menu the player has open with that id. */
public class MultiPlayerGameMode {
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu.containerId != containerId) return;
        menu.clicked(slotId, button, type, player);
        // What changed goes back to the other side's copy of the menu.
        menu.broadcastChanges();
    }
}

// Stand-in for Minecraft: net.minecraft.world.level.gameevent.GameEvent, with only what the mod calls.
package net.minecraft.world.level.gameevent;

public class GameEvent {
}

// Stand-in for Minecraft: net.minecraft.world.entity.vehicle.Boat, with only what the mod calls.
package net.minecraft.world.entity.vehicle;

public class Boat {
}

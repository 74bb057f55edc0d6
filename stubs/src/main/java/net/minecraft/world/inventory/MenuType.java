// Stand-in for Minecraft: net.minecraft.world.inventory.MenuType, with only what the mod calls.
package net.minecraft.world.inventory;

public class MenuType<T0> {
}

// Stand-in for Minecraft: net.minecraft.world.item.ArmorItem, with only what the mod calls.
package net.minecraft.world.item;

public class ArmorItem {
    public static class Type {
    }
}

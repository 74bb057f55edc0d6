// Stand-in for Minecraft: net.minecraft.world.item.Item, with only what the mod calls.
package net.minecraft.world.item;

public class Item {
    public static class Properties {
    }
}

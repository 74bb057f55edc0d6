// Stand-in for Minecraft: net.minecraft.world.inventory.ContainerData, with only what the mod calls.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}

// Stand-in for Minecraft: net.minecraft.world.Clearable, with only what the mod calls.
package net.minecraft.world;

public interface Clearable {
    void clearContent();
}

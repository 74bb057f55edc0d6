// Stand-in for Minecraft: net.minecraft.world.level.saveddata.SavedData, with only what the mod calls.
package net.minecraft.world.level.saveddata;

public class SavedData {
    public static class Factory<T0> {
    }
}

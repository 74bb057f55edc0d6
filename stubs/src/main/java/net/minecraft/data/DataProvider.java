// Stand-in for Minecraft: net.minecraft.data.DataProvider, with only what the mod calls.
package net.minecraft.data;

public interface DataProvider {
}

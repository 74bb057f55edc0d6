// Stand-in for Minecraft: net.minecraft.data.DataGenerator, with only what the mod calls.
package net.minecraft.data;

public class DataGenerator {
}

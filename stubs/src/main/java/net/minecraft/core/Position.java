// Stand-in for Minecraft: net.minecraft.core.Position, with only what the mod calls.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}

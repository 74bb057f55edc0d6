// Stand-in for Minecraft: net.minecraft.gametest.framework.GameTestHelper, with only what the mod calls.
package net.minecraft.gametest.framework;

public class GameTestHelper {
}

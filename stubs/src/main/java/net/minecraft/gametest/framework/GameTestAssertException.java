// Stand-in for Minecraft: net.minecraft.gametest.framework.GameTestAssertException, with only what the mod calls.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}

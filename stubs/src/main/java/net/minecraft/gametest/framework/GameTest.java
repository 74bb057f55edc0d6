// Stand-in for Minecraft: net.minecraft.gametest.framework.GameTest, with only what the mod calls.
package net.minecraft.gametest.framework;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface GameTest {
}

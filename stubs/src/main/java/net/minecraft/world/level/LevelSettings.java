// Stand-in for Minecraft: net.minecraft.world.level.LevelSettings, with only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

/** The settings a new world is created with. */
public record LevelSettings(String levelName, GameType gameType, boolean hardcore, Difficulty difficulty, boolean allowCommands,
        GameRules gameRules, WorldDataConfiguration dataConfiguration) {
}

// Stand-in for Minecraft: net.minecraft.world.level.ServerLevelAccessor, with only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}

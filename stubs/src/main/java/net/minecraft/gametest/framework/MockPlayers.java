// Stand-in for Minecraft: the mock players of net.minecraft.gametest.framework.GameTestHelper.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

final class MockPlayers {
    private MockPlayers() {
    }

    /** A fresh server player with its own id, in creative mode (tests switch to survival where it matters). */
    static ServerPlayer create(ServerLevel level) {
        UUID id = UUID.randomUUID();
        ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(id, "mock-" + id.toString().substring(0, 8)));
        p.setGameMode(GameType.CREATIVE);
        return p;
    }
}

// Stand-in for NeoForge: net.neoforged.neoforge.common.util.FakePlayerFactory, with only what the mod calls.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

/** One fake player per level and profile, made on first use. */
public final class FakePlayerFactory {
    /**
     * This default profile differs from NeoForge's, so no code should rely on its UUID or name.
     */
    private static final GameProfile DEFAULT = new GameProfile(
            UUID.nameUUIDFromBytes("FakePlayer".getBytes(StandardCharsets.UTF_8)), "[FakePlayer]");
    private static final Map<List<Object>, FakePlayer> PLAYERS = new HashMap<>();

    private FakePlayerFactory() {}

    public static FakePlayer getMinecraft(ServerLevel level) { return get(level, DEFAULT); }

    public static FakePlayer get(ServerLevel level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(List.of(level, profile.getId()), k -> new FakePlayer(level, profile));
    }

    public static void unloadLevel(ServerLevel level) {
        PLAYERS.keySet().removeIf(k -> k.get(0) == level);
    }
}

// Stand-in for Minecraft: net.minecraft.server.PlayerAdvancements, with only what the mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** One player's completed advancement criteria. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> done = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }

    /** Marks a criterion done; false when it already was. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return done.computeIfAbsent(advancement.id(), k -> new HashSet<>()).add(criterion);
    }

    public boolean revoke(AdvancementHolder advancement, String criterion) {
        Set<String> s = done.get(advancement.id());
        return s != null && s.remove(criterion);
    }

    public Set<String> getCompletedCriteria(AdvancementHolder advancement) {
        return Set.copyOf(done.getOrDefault(advancement.id(), Set.of()));
    }
}

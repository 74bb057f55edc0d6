// Stand-in for Minecraft: net.minecraft.server.PlayerAdvancements, with only what the mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** One player's completed advancement criteria. */
public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<ResourceLocation, Set<String>> done = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayer() { return player; }

    /** Marks a criterion done; false when it already was. Completing the advancement is announced in chat, as its display says. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        boolean was = isDone(advancement);
        if (!done.computeIfAbsent(advancement.id(), k -> new HashSet<>()).add(criterion)) return false;
        if (!was && isDone(advancement)) advancement.value().display().filter(DisplayInfo::shouldAnnounceChat).ifPresent(d ->
                player.server.getPlayerList().broadcastSystemMessage(d.type().createAnnouncement(advancement, player), false));
        return true;
    }

    /** Whether the requirements are met (without any given, every criterion is required). */
    private boolean isDone(AdvancementHolder advancement) {
        Advancement a = advancement.value();
        Set<String> s = done.getOrDefault(advancement.id(), Set.of());
        return !a.criteria().isEmpty() && (a.requirements().requirements().isEmpty() ? s.containsAll(a.criteria().keySet()) : a.requirements().test(s::contains));
    }

    public boolean revoke(AdvancementHolder advancement, String criterion) {
        Set<String> s = done.get(advancement.id());
        return s != null && s.remove(criterion);
    }

    public Set<String> getCompletedCriteria(AdvancementHolder advancement) {
        return Set.copyOf(done.getOrDefault(advancement.id(), Set.of()));
    }
}

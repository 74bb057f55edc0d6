// Stand-in for Minecraft: net.minecraft.commands.arguments.selector.EntitySelector, with only what the mod calls.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Which entities a command means: "@s" (the source), "@p" (the nearest player), "@r" (a random player),
 * "@a" (all players), "@e" (all players here; other entities are not listed by the stand-in) or a player name / uuid.
 */
public class EntitySelector {
    private static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType NO_ENTITIES = new SimpleCommandExceptionType(new LiteralMessage("No entity was found"));
    private static final SimpleCommandExceptionType ONE_ONLY = new SimpleCommandExceptionType(new LiteralMessage("Only one entity is allowed, but the provided selector allows more than one"));

    private final String selector;
    private final boolean playersOnly, single;

    public EntitySelector(String selector, boolean playersOnly, boolean single) {
        this.selector = selector;
        this.playersOnly = playersOnly;
        this.single = single;
    }

    public String selector() { return selector; }
    public boolean includesEntities() { return !playersOnly; }
    public int getMaxResults() { return single ? 1 : Integer.MAX_VALUE; }

    /**
     * No permission check is made in this stub; Minecraft's selector lookups throw when an "@"
     * selector comes from a source without the needed permission level.
     */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> all = new ArrayList<>(allPlayers(source));
        List<ServerPlayer> out = switch (selector) {
            case "@s" -> source.getPlayer() == null ? List.of() : List.of(source.getPlayer());
            case "@a", "@e" -> all;
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> p.position().distanceToSqr(source.getPosition()))).stream().toList();
            case "@r" -> all.isEmpty() ? List.of() : List.of(all.get(source.getLevel().getRandom().nextInt(all.size())));
            // A selector with bracketed arguments, such as "@a[limit=1]", falls through to this
            // name match here and finds nobody; Minecraft parses the arguments.
            default -> all.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(selector)
                    || p.getUUID().toString().equalsIgnoreCase(selector)).toList();
        };
        if (single && out.size() > 1) throw ONE_ONLY.create();
        return out;
    }
    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> l = findPlayers(source);
        if (l.size() != 1) throw NO_PLAYERS.create();
        return l.get(0);
    }
    public List<? extends Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        if (selector.equals("@s")) return source.getEntity() == null ? List.of() : List.of(source.getEntity());
        return findPlayers(source);
    }
    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<? extends Entity> l = findEntities(source);
        if (l.size() != 1) throw NO_ENTITIES.create();
        return l.get(0);
    }

    private static List<ServerPlayer> allPlayers(CommandSourceStack source) {
        return source.getServer().getPlayerList().getPlayers();
    }
}

// Stand-in for Minecraft: net.minecraft.commands.arguments.EntityArgument, with only what the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** An entity selector ("@a", "@s", a player name ...) argument. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single, playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) { this.single = single; this.playersOnly = playersOnly; }

    public static EntityArgument entity() { return new EntityArgument(true, false); }
    public static EntityArgument entities() { return new EntityArgument(false, false); }
    public static EntityArgument player() { return new EntityArgument(true, true); }
    public static EntityArgument players() { return new EntityArgument(false, true); }

    public static Entity getEntity(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findSingleEntity(ctx.getSource());
    }
    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findEntities(ctx.getSource());
    }
    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findSinglePlayer(ctx.getSource());
    }
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        List<ServerPlayer> l = ctx.getArgument(name, EntitySelector.class).findPlayers(ctx.getSource());
        if (l.isEmpty()) throw CommandSyntaxException.of("No player was found", new StringReader(ctx.getInput()));
        return l;
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        String s;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead() || "aeprs".indexOf(reader.peek()) < 0)
                throw CommandSyntaxException.of("Unknown selector type", reader);
            s = "@" + reader.read();
            if (playersOnly && s.equals("@e")) throw CommandSyntaxException.of("Only players may be affected by this command, but the provided selector includes entities", reader);
        } else {
            s = reader.readUnquotedString();
            if (s.isEmpty()) throw CommandSyntaxException.of("Invalid name or UUID", reader);
        }
        return new EntitySelector(s, playersOnly, single);
    }

    @Override public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> ctx, SuggestionsBuilder builder) {
        // Selectors are offered to every source here; Minecraft suggests them only to sources
        // allowed to use selectors, and also offers selector options.
        List<String> names = new ArrayList<>(List.of("@a", "@p", "@r", "@s"));
        if (!playersOnly) names.add("@e");
        if (ctx.getSource() instanceof SharedSuggestionProvider p) names.addAll(p.getOnlinePlayerNames());
        return SharedSuggestionProvider.suggest(names, builder);
    }
}

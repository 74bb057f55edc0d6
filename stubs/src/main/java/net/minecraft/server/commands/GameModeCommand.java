// Stand-in for Minecraft: net.minecraft.server.commands.GameModeCommand, the game's /gamemode.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/** Operators' command (level 2): sets the game mode of the given players, the source's own player by default. */
public final class GameModeCommand {
    private GameModeCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        var root = Commands.literal("gamemode").requires(s -> s.hasPermission(2));
        for (GameType mode : GameType.values())
            root.then(Commands.literal(mode.getName())
                    .executes(c -> set(c.getSource(), List.of(c.getSource().getPlayerOrException()), mode))
                    .then(Commands.argument("target", EntityArgument.players())
                            .executes(c -> set(c.getSource(), EntityArgument.getPlayers(c, "target"), mode))));
        dispatcher.register(root);
    }

    private static int set(CommandSourceStack s, Collection<ServerPlayer> players, GameType mode) throws CommandSyntaxException {
        int changed = 0;
        Component name = Component.translatableWithFallback("gameMode." + mode.getName(),
                Character.toUpperCase(mode.getName().charAt(0)) + mode.getName().substring(1) + " Mode");
        for (ServerPlayer p : players) {
            if (!p.setGameMode(mode)) continue;
            changed++;
            if (s.getEntity() == p) {
                s.sendSuccess(() -> Component.translatableWithFallback("commands.gamemode.success.self", "Set own game mode to %s", name), true);
            } else {
                // Sent without checking the sendCommandFeedback game rule, which the game's
                // command checks before telling the player.
                p.sendSystemMessage(Component.translatableWithFallback("gameMode.changed", "Your game mode has been updated to %s", name));
                s.sendSuccess(() -> Component.translatableWithFallback("commands.gamemode.success.other", "Set %s's game mode to %s",
                        p.getDisplayName(), name), true);
            }
        }
        return changed;
    }
}

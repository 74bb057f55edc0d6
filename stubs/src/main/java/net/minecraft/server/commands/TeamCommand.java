// Stand-in for Minecraft: net.minecraft.server.commands.TeamCommand, the game's /team (add, join, leave, list, modify TEAM color) over the scoreboard's teams.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/** Operators' command (level 2); members are names (a player need not be online) or selectors, the source's own entity by default. */
public final class TeamCommand {
    private TeamCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only add, join, leave, list and modify color are registered here; the game's /team also
        // has remove, empty and further modify options.
        dispatcher.register(Commands.literal("team").requires(s -> s.hasPermission(2))
                .then(Commands.literal("add").then(Commands.argument("team", StringArgumentType.word()).executes(c -> add(c.getSource(), name(c)))))
                .then(Commands.literal("join").then(Commands.argument("team", StringArgumentType.word())
                        .executes(c -> join(c.getSource(), name(c), List.of(c.getSource().getEntityOrException().getScoreboardName())))
                        .then(Commands.argument("members", StringArgumentType.greedyString()).executes(c -> join(c.getSource(), name(c), members(c))))))
                .then(Commands.literal("leave").then(Commands.argument("members", StringArgumentType.greedyString()).executes(c -> leave(c.getSource(), members(c)))))
                .then(Commands.literal("modify").then(Commands.argument("team", StringArgumentType.word()).then(Commands.literal("color")
                        .then(Commands.argument("value", StringArgumentType.word()).executes(c -> color(c.getSource(), name(c), StringArgumentType.getString(c, "value")))))))
                .then(Commands.literal("list").executes(c -> list(c.getSource()))
                        .then(Commands.argument("team", StringArgumentType.word()).executes(c -> list(c.getSource(), name(c))))));
    }

    private static String name(CommandContext<CommandSourceStack> c) { return StringArgumentType.getString(c, "team"); }

    /** The named score holders: each word a name, or a selector's entities. */
    private static List<String> members(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        List<String> out = new ArrayList<>();
        // Each whitespace-separated word is read on its own, a name as it stands and a word
        // starting with @ as one selector; the game parses members with its score holder argument.
        for (String w : StringArgumentType.getString(c, "members").trim().split("\\s+")) {
            if (!w.startsWith("@")) out.add(w);
            else for (Entity e : EntityArgument.entities().parse(new StringReader(w)).findEntities(c.getSource())) out.add(e.getScoreboardName());
        }
        return out;
    }

    private static Component text(String key, String english, Object... args) {
        return Component.translatableWithFallback("commands.team." + key, english, args);
    }

    private static int add(CommandSourceStack s, String name) {
        Scoreboard board = s.getServer().getScoreboard();
        if (board.getPlayerTeam(name) != null) return fail(s, text("add.duplicate", "A team already exists by that name"));
        board.addPlayerTeam(name);
        s.sendSuccess(() -> text("add.success", "Created team [%s]", name), true);
        return board.getPlayerTeams().size();
    }

    private static int join(CommandSourceStack s, String name, List<String> members) {
        Scoreboard board = s.getServer().getScoreboard();
        PlayerTeam team = board.getPlayerTeam(name);
        if (team == null) return unknown(s, name);
        for (String m : members) board.addPlayerToTeam(m, team);
        s.sendSuccess(() -> members.size() == 1 ? text("join.success.single", "Added %s to team [%s]", members.getFirst(), name)
                : text("join.success.multiple", "Added %s members to team [%s]", members.size(), name), true);
        return members.size();
    }

    private static int leave(CommandSourceStack s, List<String> members) {
        Scoreboard board = s.getServer().getScoreboard();
        for (String m : members) board.removePlayerFromTeam(m);
        s.sendSuccess(() -> members.size() == 1 ? text("leave.success.single", "Removed %s from any team", members.getFirst())
                : text("leave.success.multiple", "Removed %s members from any team", members.size()), true);
        return members.size();
    }

    private static int color(CommandSourceStack s, String name, String value) {
        PlayerTeam team = s.getServer().getScoreboard().getPlayerTeam(name);
        ChatFormatting color = ChatFormatting.getByName(value);
        if (team == null) return unknown(s, name);
        if (color == null || !color.isColor() && color != ChatFormatting.RESET) return fail(s, Component.literal("Invalid color '" + value + "'"));
        team.setColor(color);
        s.sendSuccess(() -> text("option.color.success", "Updated the color for team [%s] to %s", name, color.getName()), true);
        return 0;
    }

    private static int list(CommandSourceStack s) {
        var teams = s.getServer().getScoreboard().getPlayerTeams();
        if (teams.isEmpty()) s.sendSuccess(() -> text("list.teams.empty", "There are no teams"), false);
        else s.sendSuccess(() -> text("list.teams.success", "There are %s team(s): %s", teams.size(),
                String.join(", ", teams.stream().map(t -> "[" + t.getName() + "]").toList())), false);
        return teams.size();
    }

    private static int list(CommandSourceStack s, String name) {
        PlayerTeam team = s.getServer().getScoreboard().getPlayerTeam(name);
        if (team == null) return unknown(s, name);
        var members = team.getPlayers();
        if (members.isEmpty()) s.sendSuccess(() -> text("list.members.empty", "There are no members on team [%s]", name), false);
        else s.sendSuccess(() -> text("list.members.success", "Team [%s] has %s member(s): %s", name, members.size(), String.join(", ", members)), false);
        return members.size();
    }

    private static int unknown(CommandSourceStack s, String name) {
        return fail(s, Component.translatableWithFallback("arguments.team.notFound", "Unknown team '%s'", name));
    }

    private static int fail(CommandSourceStack s, Component message) {
        s.sendFailure(message);
        return 0;
    }
}

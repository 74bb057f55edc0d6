// Stand-in for Minecraft: net.minecraft.server.commands.TimeCommand, the game's /time (set, add, query daytime).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/** Operators' command (level 2): sets or adds to the time of day of every level, in ticks (a day is 24000). */
public final class TimeCommand {
    private TimeCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Whole ticks only; the game's command also accepts times with d, s and t units.
        var set = Commands.literal("set").then(Commands.argument("time", IntegerArgumentType.integer(0))
                .executes(c -> set(c.getSource(), IntegerArgumentType.getInteger(c, "time"))));
        for (var e : Map.of("day", 1000, "noon", 6000, "night", 13000, "midnight", 18000).entrySet())
            set.then(Commands.literal(e.getKey()).executes(c -> set(c.getSource(), e.getValue())));
        // Here add sets every level to the overworld's time plus the value, whereas the game adds
        // the value to each level's own time.
        dispatcher.register(Commands.literal("time").requires(s -> s.hasPermission(2)).then(set)
                .then(Commands.literal("add").then(Commands.argument("time", IntegerArgumentType.integer(0))
                        .executes(c -> set(c.getSource(), c.getSource().getServer().overworld().getDayTime()
                                + IntegerArgumentType.getInteger(c, "time")))))
                .then(Commands.literal("query").then(Commands.literal("daytime").executes(c -> {
                    int time = (int) (c.getSource().getServer().overworld().getDayTime() % 24000);
                    c.getSource().sendSuccess(() -> Component.translatableWithFallback("commands.time.query", "The time is %s", time), false);
                    return time;
                }))));
    }

    private static int set(CommandSourceStack s, long time) {
        for (ServerLevel level : s.getServer().getAllLevels()) level.setDayTime(time);
        int day = (int) (time % 24000);
        s.sendSuccess(() -> Component.translatableWithFallback("commands.time.set", "Set the time to %s", day), true);
        return day;
    }
}

/*
 * Registers one purse with Medici's treasury when the mod is constructed, then adds a `/treasury`
 * command tree once commands are registered. Its `pay` and `charge` branches share one argument
 * chain from `playerAndPennies`, and a boolean picks the treasury call. The `purse` branch reports
 * what the purse can pay. Every branch answers the sender through `say`, which also gives
 * Brigadier its result.
 */
package com.example.treasury;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import de.pelderix.medici.api.MediciTreasury;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Another mod on Medici's treasury: it registers one street purse and adds {@code /treasury pay PLAYER PENNIES},
 * {@code /treasury charge PLAYER PENNIES} and {@code /treasury purse}.
 */
@Mod("treasury_example")
public final class TreasuryExample {
    /**
     * Purse id used for the registration and for every pay, charge and availability call below.
     */
    static final String PURSE = "treasury_example:street";

    public TreasuryExample() {
        // Runs before the listener is added, so the purse exists before any `/treasury` command
        // can run.
        MediciTreasury.registerPurse(PURSE);
        // The permission check sits on the root literal, so level 2 is needed for all three
        // subcommands, `purse` included.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) -> e.getDispatcher().register(Commands.literal("treasury")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("pay").then(playerAndPennies(true)))
                .then(Commands.literal("charge").then(playerAndPennies(false)))
                .then(Commands.literal("purse").executes(c -> say(c, PURSE + " can pay "
                        + MediciTreasury.format(MediciTreasury.available(c.getSource().getServer(), PURSE)))))));
    }

    static ArgumentBuilder<CommandSourceStack, ?> playerAndPennies(boolean pay) {
        // A minimum of 1 makes Brigadier reject zero or negative pennies before `executes` runs.
        return Commands.argument("player", EntityArgument.player())
                .then(Commands.argument("pennies", IntegerArgumentType.integer(1)).executes(c -> {
                    ServerPlayer p = EntityArgument.getPlayer(c, "player");
                    int pennies = IntegerArgumentType.getInteger(c, "pennies");
                    String who = p.getName().getString();
                    // The reply formats whatever `pay` returns, while the charge replies below
                    // format the requested pennies.
                    if (pay) return say(c, "Paid " + who + " " + MediciTreasury.format(
                            MediciTreasury.pay(p, PURSE, pennies, "treasury_example:pay")));
                    // When `charge` returns false, a refusal is still sent as feedback and the
                    // command still returns 1.
                    return say(c, MediciTreasury.charge(p, PURSE, pennies, "treasury_example:charge")
                            ? "Charged " + who + " " + MediciTreasury.format(pennies)
                            : who + " cannot pay " + MediciTreasury.format(pennies));
                }));
    }

    static int say(CommandContext<CommandSourceStack> c, String text) {
        // The false flag keeps the feedback from being broadcast to other operators.
        c.getSource().sendSuccess(() -> Component.literal(text), false);
        return 1;
    }
}

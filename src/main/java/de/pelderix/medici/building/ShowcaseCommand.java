/*
 * Registers /medici showcase for permission level 2 and places named structure templates. Without
 * a name, the command lists the available showcases. With a name, it places at the caller's block
 * or at a given loaded position. Placement counts the coin-pile value inside the template's box
 * before and after, and mints or burns the difference for the placing player's house, which is an
 * empty string without a player. For the pay room placed by a player, it also reinforces doors and
 * claims chunks when those integrations are present.
 */
package de.pelderix.medici.building;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.pelderix.medici.Medici;
import de.pelderix.medici.coin.CoinValue;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.ftbchunks.FtbChunksCompat;
import de.pelderix.medici.compat.securitycraft.ShowcaseDoors;
import de.pelderix.medici.decor.CoinPileBlock;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.registry.DecorBlocks;
import de.pelderix.medici.registry.ModRegistry;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

public final class ShowcaseCommand {

    private ShowcaseCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.literal("medici")
                .then(Commands.literal("showcase")
                        .requires(s -> s.hasPermission(2))
                        .executes(c -> {
                            c.getSource().sendSuccess(() -> Component.translatable(
                                    "commands.medici.showcase.list", String.join(", ", Showcases.available())), false);
                            // The number of available showcases becomes the command's result
                            // value.
                            return Showcases.available().size();
                        })
                        .then(Commands.argument("name", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider
                                        .suggest(Showcases.available(), b))
                                .executes(c -> run(c, BlockPos.containing(c.getSource().getPosition())))
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .executes(c -> run(c, BlockPosArgument.getLoadedBlockPos(c, "pos")))))));
    }

    static int run(CommandContext<CommandSourceStack> c, BlockPos pos) throws CommandSyntaxException {
        String name = StringArgumentType.getString(c, "name");
        // getPlayer is null for non-player sources such as the console, so the house and pay-room
        // steps see no player. Any false from place, whether from the name check or from
        // placeInWorld, sends the unknown-name message.
        if (!place(c.getSource().getLevel(), name, pos, c.getSource().getPlayer())) {
            c.getSource().sendFailure(Component.translatable("commands.medici.showcase.unknown", name));
            return 0;
        }
        c.getSource().sendSuccess(() -> Component.translatable("commands.medici.showcase.placed",
                name, pos.toShortString()), true);
        return 1;
    }

    /** Look up a showcase template by name (case-exact). */
    public static Optional<StructureTemplate> template(ServerLevel level, String name) {
        // Only names on the available list reach the structure manager. The manager's get yields
        // an empty Optional if no template is stored under showcase/<name>.
        if (!Showcases.available().contains(name)) {
            return Optional.empty();
        }
        return level.getStructureManager().get(Medici.id("showcase/" + name));
    }

    /** Coin value of the coin piles in a showcase footprint at {@code pos}: four groats per layer. */
    static long coinPiles(ServerLevel level, BlockPos pos, Vec3i size) {
        // Falls back to 10 when the groat has no registered coin value.
        long groat = CoinValues.of(new ItemStack(ModRegistry.GROAT.get())).map(CoinValue::value).orElse(10L);
        long coins = 0;
        // The box runs from pos to pos + size - 1 inclusive, which is the template's full
        // footprint.
        for (BlockPos p : BlockPos.betweenClosed(pos, pos.offset(size).offset(-1, -1, -1))) {
            BlockState st = level.getBlockState(p);
            if (st.is(DecorBlocks.COIN_PILE.get())) {
                // Example: a pile with 3 layers and a groat worth 10 counts 3 × 4 × 10 = 120. The
                // cast makes the product long before multiplying.
                coins += (long) st.getValue(CoinPileBlock.LAYERS) * 4L * groat;
            }
        }
        return coins;
    }

    /** Place the named showcase with its minimum corner at {@code pos}. */
    public static boolean place(ServerLevel level, String name, BlockPos pos) {
        return place(level, name, pos, null);
    }

    public static boolean place(ServerLevel level, String name, BlockPos pos, @Nullable ServerPlayer by) {
        Optional<StructureTemplate> t = template(level, name);
        if (t.isEmpty()) {
            return false;
        }
        // Coin piles added by the placement are minted, coin piles it removed are burned.
        long before = coinPiles(level, pos, t.get().getSize());
        boolean ok = t.get().placeInWorld(level, pos, pos, new StructurePlaceSettings(), level.random, Block.UPDATE_CLIENTS);
        if (ok) {
            long after = coinPiles(level, pos, t.get().getSize());
            String house = by != null ? Houses.of(by) : "";
            if (after > before) {
                Decree.mintFree(level.getServer(), house, after - before, "showcase");
            } else if (before > after) {
                Decree.burn(level.getServer(), house, before - after, "showcase");
            }
            // Secure the pay room for the player who placed it.
            if (by != null && name.equals("pay_room")) {
                // The inclusive maximum corner of the placed footprint, passed to both
                // integrations.
                BlockPos max = pos.offset(t.get().getSize()).offset(-1, -1, -1);
                if (Compat.securitycraft()) {
                    ShowcaseDoors.reinforce(level, pos, max, by.getUUID(), by.getGameProfile().getName());
                }
                if (Compat.ftbChunks()) {
                    FtbChunksCompat.claim(by, level, pos, max);
                }
            }
        }
        return ok;
    }
}

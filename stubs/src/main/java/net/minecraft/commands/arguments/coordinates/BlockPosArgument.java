// Stand-in for Minecraft: net.minecraft.commands.arguments.coordinates.BlockPosArgument, with only what the mod calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

/** A block position argument: "x y z", each may be relative ("~"). */
public class BlockPosArgument implements ArgumentType<Coordinates> {
    public static final SimpleCommandExceptionType ERROR_NOT_LOADED = new SimpleCommandExceptionType(new LiteralMessage("That position is not loaded"));

    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> ctx, String name) {
        return ctx.getArgument(name, Coordinates.class).getBlockPos(ctx.getSource());
    }
    /** The position, which must be in a loaded chunk. */
    public static BlockPos getLoadedBlockPos(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        BlockPos pos = getBlockPos(ctx, name);
        // Only loading is checked here; Minecraft also rejects a position outside the level's
        // build height.
        if (!isLoaded(ctx.getSource(), pos)) throw ERROR_NOT_LOADED.create();
        return pos;
    }

    private static boolean isLoaded(CommandSourceStack source, BlockPos pos) {
        return source.getLevel().isLoaded(pos);
    }

    /**
     * Local "^" coordinates are not parsed here, unlike Minecraft.
     */
    @Override public Coordinates parse(StringReader reader) throws CommandSyntaxException { return WorldCoordinates.parseInt(reader); }
}

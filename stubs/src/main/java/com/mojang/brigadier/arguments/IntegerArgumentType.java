// Stand-in for Mojang's brigadier: com.mojang.brigadier.arguments.IntegerArgumentType, with only what the mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A whole number between min and max (both included). */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum, maximum;

    private IntegerArgumentType(int minimum, int maximum) { this.minimum = minimum; this.maximum = maximum; }

    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE); }
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    public int getMinimum() { return minimum; }
    public int getMaximum() { return maximum; }

    @Override public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int v = reader.readInt();
        // Both bounds share one message here; brigadier throws separate too-low and too-high
        // errors, such as "Integer must not be less than 1, found 0".
        if (v < minimum || v > maximum) {
            reader.setCursor(start);
            throw CommandSyntaxException.of("Integer must be between " + minimum + " and " + maximum + ", found " + v, reader);
        }
        return v;
    }
}

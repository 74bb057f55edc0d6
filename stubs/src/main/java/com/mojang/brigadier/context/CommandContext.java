// Stand-in for Mojang's brigadier: com.mojang.brigadier.context.CommandContext, with only what the mod calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** A parsed command: its source, input and argument values by name. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;
    @Nullable private final Command<S> command;

    public CommandContext(S source, String input, Map<String, Object> arguments, @Nullable Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    @Nullable public Command<S> getCommand() { return command; }
    public CommandContext<S> copyFor(S source) { return new CommandContext<>(source, input, arguments, command); }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> type) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        if (type.isPrimitive() ? !wrap(type).isInstance(v) : !type.isInstance(v))
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + v.getClass().getSimpleName() + ", not " + type);
        return (V) v;
    }
    /**
     * Brigadier's wrapper lookup also covers byte, short and char; this stub leaves those
     * unwrapped, so requesting them always throws.
     */
    private static Class<?> wrap(Class<?> c) {
        return c == int.class ? Integer.class : c == boolean.class ? Boolean.class : c == long.class ? Long.class
                : c == double.class ? Double.class : c == float.class ? Float.class : c;
    }
}

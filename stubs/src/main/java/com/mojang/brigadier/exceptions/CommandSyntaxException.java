// Stand-in for Mojang's brigadier: com.mojang.brigadier.exceptions.CommandSyntaxException, with only what the mod calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import org.jetbrains.annotations.Nullable;

/** A command that could not be parsed or run; its message is shown to the source. */
public class CommandSyntaxException extends Exception {
    public static final CommandExceptionType GENERIC = new CommandExceptionType() {};
    private final CommandExceptionType type;
    private final Message message;
    @Nullable private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) { this(type, message, null, -1); }
    public CommandSyntaxException(CommandExceptionType type, Message message, @Nullable String input, int cursor) {
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public static CommandSyntaxException of(String message, StringReader reader) {
        return new CommandSyntaxException(GENERIC, new LiteralMessage(message), reader.getString(), reader.getCursor());
    }

    public CommandExceptionType getType() { return type; }
    public Message getRawMessage() { return message; }
    @Nullable public String getInput() { return input; }
    public int getCursor() { return cursor; }
    /**
     * Brigadier shows at most ten characters before the cursor, with a leading ellipsis and a HERE
     * marker; this stub appends the whole input.
     */
    @Override public String getMessage() {
        return input == null || cursor < 0 ? message.getString() : message.getString() + " at position " + cursor + ": " + input;
    }
}

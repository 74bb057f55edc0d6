// Stand-in for Mojang's brigadier: com.mojang.brigadier.tree.LiteralCommandNode, with only what the mod calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    public String getLiteral() { return literal; }
    @Override public String getName() { return literal; }
    @Override public String getUsageText() { return literal; }

    /**
     * Brigadier throws an incorrect-literal syntax error when the word does not match; this stub
     * returns false and leaves the cursor where it was.
     */
    @Override public boolean parse(StringReader reader, Map<String, Object> args) {
        int end = reader.getCursor() + literal.length();
        if (!reader.getRemaining().startsWith(literal) || end < reader.getTotalLength() && reader.getString().charAt(end) != ' ') return false;
        reader.setCursor(end);
        return true;
    }

    @Override public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return literal.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase()) ? builder.suggest(literal).buildFuture() : Suggestions.empty();
    }
    @Override public String toString() { return "<literal " + literal + ">"; }
}

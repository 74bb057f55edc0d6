// Stand-in for Mojang's brigadier: com.mojang.brigadier.CommandDispatcher, with only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.jetbrains.annotations.Nullable;

/**
 * The command tree. A command line is read word by word down the tree (literals before arguments,
 * trying the next child when a branch fails) to a node that has a command, which then runs.
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';
    private final RootCommandNode<S> root;

    public CommandDispatcher() { this(new RootCommandNode<>()); }
    public CommandDispatcher(RootCommandNode<S> root) { this.root = root; }

    public RootCommandNode<S> getRoot() { return root; }

    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        return (LiteralCommandNode<S>) root.getChild(command.getLiteral());
    }

    @Nullable public CommandNode<S> findNode(Collection<String> path) {
        CommandNode<S> node = root;
        for (String name : path) if ((node = node.getChild(name)) == null) return null;
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException { return execute(new StringReader(input), source); }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        CommandSyntaxException[] error = {null};
        Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> end = walk(root, input, source, args, error);
        if (end == null) {
            // The last error caught anywhere in the walk is thrown here; brigadier throws a parse
            // error only when exactly one was recorded, and otherwise an unknown command or
            // unknown argument error.
            if (error[0] != null) throw error[0];
            throw CommandSyntaxException.of("Unknown or incomplete command", input);
        }
        return end.getCommand().run(new CommandContext<>(source, input.getString(), args, end.getCommand()));
    }

    /** The node with a command that the rest of the input leads to from node, or null. */
    @Nullable private CommandNode<S> walk(CommandNode<S> node, StringReader r, S source, Map<String, Object> args, CommandSyntaxException[] error) {
        if (!r.canRead()) return node.getCommand() != null ? node : null;
        // Every usable child is tried here, literals first; brigadier tries only the matching
        // literal when the next word names one, and the arguments only when none does.
        for (CommandNode<S> child : sorted(node)) {
            if (!child.canUse(source)) continue;
            int start = r.getCursor();
            Map<String, Object> a = new LinkedHashMap<>(args);
            try {
                if (child.parse(r, a) && (!r.canRead() || r.peek() == ARGUMENT_SEPARATOR_CHAR)) {
                    if (r.canRead()) r.skip();
                    CommandNode<S> end = walk(child, r, source, a, error);
                    if (end != null) {
                        args.putAll(a);
                        return end;
                    }
                }
            } catch (CommandSyntaxException e) {
                error[0] = e;
            }
            r.setCursor(start);
        }
        return null;
    }

    private List<CommandNode<S>> sorted(CommandNode<S> node) {
        List<CommandNode<S>> l = new ArrayList<>(node.getChildren());
        l.sort((a, b) -> Boolean.compare(!(a instanceof LiteralCommandNode), !(b instanceof LiteralCommandNode)));
        return l;
    }

    /** Completions for the last (partial) word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Completion starts after the last space here, even inside a quoted string; brigadier
        // takes the start from where the parse reached.
        int start = input.lastIndexOf(ARGUMENT_SEPARATOR_CHAR) + 1;
        List<Map.Entry<CommandNode<S>, Map<String, Object>>> reached = new ArrayList<>();
        reach(root, new StringReader(input), start, source, new LinkedHashMap<>(), reached);
        Set<Suggestion> out = new LinkedHashSet<>();
        for (var e : reached) {
            CommandContext<S> ctx = new CommandContext<>(source, input, e.getValue(), null);
            for (CommandNode<S> child : sorted(e.getKey())) {
                if (!child.canUse(source)) continue;
                try {
                    out.addAll(child.listSuggestions(ctx, new SuggestionsBuilder(input, start)).join().getList());
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        // Suggestions stay in tree order here, literals first; brigadier sorts the merged list.
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(out)));
    }

    private void reach(CommandNode<S> node, StringReader r, int target, S source, Map<String, Object> args,
                       List<Map.Entry<CommandNode<S>, Map<String, Object>>> out) {
        if (r.getCursor() == target) {
            out.add(Map.entry(node, args));
            return;
        }
        for (CommandNode<S> child : sorted(node)) {
            if (!child.canUse(source)) continue;
            StringReader copy = new StringReader(r);
            Map<String, Object> a = new LinkedHashMap<>(args);
            try {
                if (child.parse(copy, a) && copy.canRead() && copy.peek() == ARGUMENT_SEPARATOR_CHAR && copy.getCursor() < target) {
                    copy.skip();
                    reach(child, copy, target, source, a, out);
                }
            } catch (CommandSyntaxException ignored) {
            }
        }
    }
}

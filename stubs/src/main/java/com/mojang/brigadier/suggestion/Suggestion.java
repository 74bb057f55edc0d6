// Stand-in for Mojang's brigadier: com.mojang.brigadier.suggestion.Suggestion, with only what the mod calls.
package com.mojang.brigadier.suggestion;

/** One completion: the text that replaces the input from start on. */
public record Suggestion(int start, String text) {
    public String getText() { return text; }
    public String apply(String input) { return input.substring(0, Math.min(start, input.length())) + text; }
}

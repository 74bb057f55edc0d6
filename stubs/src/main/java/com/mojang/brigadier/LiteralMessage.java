// Stand-in for Mojang's brigadier: com.mojang.brigadier.LiteralMessage, with only what the mod calls.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
    @Override public String toString() { return getString; }
}

// Stand-in for Mojang's brigadier: com.mojang.brigadier.Message, with only what the mod calls.
package com.mojang.brigadier;

/** Text of an error or tooltip. */
public interface Message {
    String getString();
}

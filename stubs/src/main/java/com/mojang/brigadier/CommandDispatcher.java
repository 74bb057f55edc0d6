// Stand-in for Mojang's brigadier: com.mojang.brigadier.CommandDispatcher, with only what the mod calls.
package com.mojang.brigadier;

public class CommandDispatcher<T0> {
}

// Stand-in for Mojang's brigadier: com.mojang.brigadier.context.CommandContext, with only what the mod calls.
package com.mojang.brigadier.context;

public class CommandContext<T0> {
}

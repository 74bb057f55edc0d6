// Stand-in for Mojang's brigadier: com.mojang.brigadier.arguments.StringArgumentType, with only what the mod calls.
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}

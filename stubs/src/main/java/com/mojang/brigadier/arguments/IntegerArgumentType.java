// Stand-in for Mojang's brigadier: com.mojang.brigadier.arguments.IntegerArgumentType, with only what the mod calls.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}

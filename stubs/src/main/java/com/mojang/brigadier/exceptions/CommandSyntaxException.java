// Stand-in for Mojang's brigadier: com.mojang.brigadier.exceptions.CommandSyntaxException, with only what the mod calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException {
}

// Stand-in for Mojang's brigadier: com.mojang.brigadier.exceptions.CommandExceptionType, with only what the mod calls.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}

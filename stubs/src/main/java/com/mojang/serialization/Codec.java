// Stand-in for Mojang's DataFixerUpper serialization: com.mojang.serialization.Codec, with only what the mod calls.
package com.mojang.serialization;

public class Codec<T0> {
}

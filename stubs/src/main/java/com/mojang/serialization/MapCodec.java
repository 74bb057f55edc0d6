// Stand-in for Mojang's DataFixerUpper serialization: com.mojang.serialization.MapCodec, with only what the mod calls.
package com.mojang.serialization;

public class MapCodec<T0> {
}

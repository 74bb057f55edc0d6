// Stand-in for Mojang's DataFixerUpper serialization: com.mojang.serialization.codecs.RecordCodecBuilder, with only what the mod calls.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}

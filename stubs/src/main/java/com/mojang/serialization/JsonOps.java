// Stand-in for Mojang's DataFixerUpper serialization: com.mojang.serialization.JsonOps, with only what the mod calls.
package com.mojang.serialization;

public class JsonOps {
}

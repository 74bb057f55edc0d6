// Stand-in for Minecraft's math helpers: com.mojang.math.Axis, with only what the mod calls.
package com.mojang.math;

public class Axis {
}

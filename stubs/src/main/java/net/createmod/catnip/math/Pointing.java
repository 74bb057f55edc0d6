// Stand-in for the Catnip library: net.createmod.catnip.math.Pointing, with only what the mod calls.
package net.createmod.catnip.math;

public enum Pointing {
    DOWN
}

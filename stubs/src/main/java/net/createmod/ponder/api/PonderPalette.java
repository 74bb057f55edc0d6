// Stand-in for the Ponder library: net.createmod.ponder.api.PonderPalette, with only what the mod calls.
package net.createmod.ponder.api;

public enum PonderPalette {
    RED, GREEN
}

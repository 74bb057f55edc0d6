// Stand-in for the Ponder library: net.createmod.ponder.foundation.PonderIndex, with only what the mod calls.
package net.createmod.ponder.foundation;

public class PonderIndex {
}

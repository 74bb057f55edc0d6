// Stand-in for the Ponder library: net.createmod.ponder.api.registration.PonderPlugin, with only what the mod calls.
package net.createmod.ponder.api.registration;

public interface PonderPlugin {
}

// Stand-in for the Ponder library: net.createmod.ponder.api.registration.PonderSceneRegistrationHelper, with only what the mod calls.
package net.createmod.ponder.api.registration;

public class PonderSceneRegistrationHelper<T0> {
}

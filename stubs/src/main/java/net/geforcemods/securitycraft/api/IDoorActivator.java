// Stand-in for the SecurityCraft mod API: net.geforcemods.securitycraft.api.IDoorActivator, with only what the mod calls.
package net.geforcemods.securitycraft.api;

public interface IDoorActivator {
}

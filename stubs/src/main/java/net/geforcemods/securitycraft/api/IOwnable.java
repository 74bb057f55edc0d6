// Stand-in for the SecurityCraft mod API: net.geforcemods.securitycraft.api.IOwnable, with only what the mod calls.
package net.geforcemods.securitycraft.api;

/** A block entity with an owner. */
public interface IOwnable {
    void setOwner(String uuid, String name);
}

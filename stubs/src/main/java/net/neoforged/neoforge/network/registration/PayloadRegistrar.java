// Stand-in for NeoForge: net.neoforged.neoforge.network.registration.PayloadRegistrar, with only what the mod calls.
package net.neoforged.neoforge.network.registration;

public class PayloadRegistrar {
}

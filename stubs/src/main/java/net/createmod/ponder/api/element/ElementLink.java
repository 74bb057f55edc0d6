// Stand-in for the Ponder library: net.createmod.ponder.api.element.ElementLink, with only what the mod calls.
package net.createmod.ponder.api.element;

public class ElementLink<T0> {
}

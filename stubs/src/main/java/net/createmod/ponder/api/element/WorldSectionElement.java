// Stand-in for the Ponder library: net.createmod.ponder.api.element.WorldSectionElement, with only what the mod calls.
package net.createmod.ponder.api.element;

/** A part of a scene's world that is shown and moved as one. */
public class WorldSectionElement {
}

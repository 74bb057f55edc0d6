// Stand-in for the Ponder library: net.createmod.ponder.api.element.WorldSectionElement, with only what the mod calls.
package net.createmod.ponder.api.element;

public class WorldSectionElement {
}

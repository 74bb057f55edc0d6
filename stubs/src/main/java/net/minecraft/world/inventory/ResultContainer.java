// Stand-in for Minecraft: net.minecraft.world.inventory.ResultContainer, with only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

/** The one-slot container a crafting result sits in. */
public class ResultContainer extends SimpleContainer {
    public ResultContainer() { super(1); }
}

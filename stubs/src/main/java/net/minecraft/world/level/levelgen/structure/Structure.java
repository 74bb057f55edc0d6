// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.Structure, with only what the mod calls.
package net.minecraft.world.level.levelgen.structure;

/** A kind of generated structure (villages, temples, ...); world generation is not modelled. */
public abstract class Structure {
}

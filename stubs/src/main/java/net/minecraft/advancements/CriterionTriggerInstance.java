// Stand-in for Minecraft: net.minecraft.advancements.CriterionTriggerInstance, with only what the mod calls.
package net.minecraft.advancements;

/** The conditions of one criterion. */
public interface CriterionTriggerInstance {
}

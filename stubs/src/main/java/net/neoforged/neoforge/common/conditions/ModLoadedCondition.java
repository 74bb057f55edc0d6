// Stand-in for NeoForge: net.neoforged.neoforge.common.conditions.ModLoadedCondition, with only what the mod calls.
package net.neoforged.neoforge.common.conditions;

public class ModLoadedCondition {
}

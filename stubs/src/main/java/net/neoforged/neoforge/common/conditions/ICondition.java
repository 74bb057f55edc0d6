// Stand-in for NeoForge: net.neoforged.neoforge.common.conditions.ICondition, with only what the mod calls.
package net.neoforged.neoforge.common.conditions;

public class ICondition {
}

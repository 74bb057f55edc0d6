// Stand-in for NeoForge: net.neoforged.neoforge.common.conditions.ICondition, with only what the mod calls.
package net.neoforged.neoforge.common.conditions;

import com.google.gson.JsonObject;

/** A load condition written into a data file's "neoforge:conditions" list. */
public interface ICondition {
    JsonObject toJson();
}

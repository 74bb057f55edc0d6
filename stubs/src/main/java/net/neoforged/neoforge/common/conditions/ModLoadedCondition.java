// Stand-in for NeoForge: net.neoforged.neoforge.common.conditions.ModLoadedCondition, with only what the mod calls.
package net.neoforged.neoforge.common.conditions;

import com.google.gson.JsonObject;

/** Holds when the mod with the given id is loaded. */
public record ModLoadedCondition(String modid) implements ICondition {
    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "neoforge:mod_loaded");
        json.addProperty("modid", modid);
        return json;
    }
}

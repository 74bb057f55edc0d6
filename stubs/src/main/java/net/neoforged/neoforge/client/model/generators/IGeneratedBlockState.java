// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.IGeneratedBlockState, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

/** A blockstate file being built. */
public interface IGeneratedBlockState {
    JsonObject toJson();
}

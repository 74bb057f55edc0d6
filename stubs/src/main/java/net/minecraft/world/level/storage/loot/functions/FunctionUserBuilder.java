// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

/** A loot builder that takes item functions. */
public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder function);

    T unwrap();
}

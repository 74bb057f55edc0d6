// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder, with only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

/** A loot builder that takes conditions. */
public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    T when(LootItemCondition.Builder condition);

    T unwrap();
}

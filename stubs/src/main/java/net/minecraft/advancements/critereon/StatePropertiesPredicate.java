// Stand-in for Minecraft: net.minecraft.advancements.critereon.StatePropertiesPredicate, with only what the mod calls.
package net.minecraft.advancements.critereon;

public class StatePropertiesPredicate {
    public static class Builder {
    }
}

// Stand-in for Minecraft: net.minecraft.advancements.critereon.InventoryChangeTrigger, with only what the mod calls.
package net.minecraft.advancements.critereon;

public class InventoryChangeTrigger {
    public static class TriggerInstance {
    }
}

// Stand-in for Minecraft: net.minecraft.advancements.Advancement, with only what the mod calls.
package net.minecraft.advancements;

public class Advancement {
    public static class Builder {
    }
}

// Stand-in for Minecraft: net.minecraft.world.item.alchemy.Potion, with only what the mod calls.
package net.minecraft.world.item.alchemy;

public class Potion {
    private final String name;

    public Potion(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}

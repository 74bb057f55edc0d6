// Stand-in for Minecraft: net.minecraft.client.resources.PlayerSkin, with only what the mod calls.
package net.minecraft.client.resources;

public class PlayerSkin {
    public static class Model {
    }
}

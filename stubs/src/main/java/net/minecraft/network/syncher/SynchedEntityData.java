// Stand-in for Minecraft: net.minecraft.network.syncher.SynchedEntityData, with only what the mod calls.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}

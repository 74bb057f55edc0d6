// Stand-in for Minecraft: net.minecraft.client.model.geom.PartPose, with only what the mod calls.
package net.minecraft.client.model.geom;

public class PartPose {
}

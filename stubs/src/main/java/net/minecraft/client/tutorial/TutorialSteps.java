// Stand-in for Minecraft: net.minecraft.client.tutorial.TutorialSteps, with only what the mod calls.
package net.minecraft.client.tutorial;

public enum TutorialSteps {
    NONE
}

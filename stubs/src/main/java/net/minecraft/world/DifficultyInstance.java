// Stand-in for Minecraft: net.minecraft.world.DifficultyInstance, with only what the mod calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        // Ignores the times and moon brightness that Minecraft uses; here HARD gives 3 × 0.75 =
        // 2.25.
        this.effective = base == Difficulty.PEACEFUL ? 0.0F : base.getId() * 0.75F;
    }

    public Difficulty getDifficulty() { return base; }
    public float getEffectiveDifficulty() { return effective; }
    public boolean isHard() { return base == Difficulty.HARD; }
}

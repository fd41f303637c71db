// Stand-in for Minecraft's DifficultyInstance: the regional difficulty's special multiplier (0 to 1).
package net.minecraft.world;

public record DifficultyInstance(float specialMultiplier) {
    public float getSpecialMultiplier() { return specialMultiplier; }
}

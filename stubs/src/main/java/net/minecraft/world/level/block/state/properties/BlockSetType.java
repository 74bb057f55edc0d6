// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.BlockSetType, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

/**
 * This stub keeps only name and hand opening; the game's record adds sounds.
 */
public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType IRON = new BlockSetType("iron", false);
    public static final BlockSetType OAK = new BlockSetType("oak", true);
    public static final BlockSetType SPRUCE = new BlockSetType("spruce", true);
    public static final BlockSetType BIRCH = new BlockSetType("birch", true);
    public static final BlockSetType DARK_OAK = new BlockSetType("dark_oak", true);
}

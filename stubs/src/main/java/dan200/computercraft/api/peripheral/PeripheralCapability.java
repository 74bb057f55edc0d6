// Stand-in for the CC: Tweaked mod API: dan200.computercraft.api.peripheral.PeripheralCapability, with only what the mod calls.
package dan200.computercraft.api.peripheral;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class PeripheralCapability {
    private PeripheralCapability() {}

    private static final BlockCapability<IPeripheral, Direction> CAPABILITY = BlockCapability.createSided(
            ResourceLocation.fromNamespaceAndPath("computercraft", "peripheral"), IPeripheral.class);

    public static BlockCapability<IPeripheral, Direction> get() {
        return CAPABILITY;
    }
}

// Stand-in for NeoForge's mod loader (FML): net.neoforged.fml.loading.FMLEnvironment, with only what the mod calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** Which side runs; a host setting, a dedicated server by default. */
    public static Dist dist = Dist.DEDICATED_SERVER;
    public static boolean production = false;
}

// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.living.LivingConversionEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingConversionEvent {
    public static class Post {
    }
}

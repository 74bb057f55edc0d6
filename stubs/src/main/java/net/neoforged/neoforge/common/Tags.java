// Stand-in for NeoForge: net.neoforged.neoforge.common.Tags, with only what the mod calls.
package net.neoforged.neoforge.common;

public class Tags {
    public static class Items {
    }
}

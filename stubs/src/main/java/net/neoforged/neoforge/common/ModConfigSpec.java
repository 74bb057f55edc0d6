// Stand-in for NeoForge: net.neoforged.neoforge.common.ModConfigSpec, with only what the mod calls.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class BooleanValue {
    }
    public static class Builder {
    }
    public static class ConfigValue<T0> {
    }
    public static class DoubleValue {
    }
    public static class IntValue {
    }
    public static class LongValue {
    }
}

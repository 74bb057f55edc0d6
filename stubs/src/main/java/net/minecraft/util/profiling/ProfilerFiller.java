// Stand-in for Minecraft: net.minecraft.util.profiling.ProfilerFiller, with only what the mod calls.
package net.minecraft.util.profiling;

import java.util.function.Supplier;

/** Timing sections; the stand-in records nothing. */
public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void startTick() {}
    default void endTick() {}
    default void push(String name) {}
    default void push(Supplier<String> name) {}
    default void pop() {}
    default void popPush(String name) {}
    default void incrementCounter(String name) {}
}

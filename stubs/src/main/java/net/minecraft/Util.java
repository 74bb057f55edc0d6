// Stand-in for Minecraft: net.minecraft.Util, with only what the mod calls.
package net.minecraft;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.util.RandomSource;

public final class Util {
    private Util() {}

    public static final UUID NIL_UUID = new UUID(0L, 0L);
    /**
     * Grows without bound, unlike Minecraft's worker pool, whose size follows the processor count.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(daemon("Worker"));
    private static final ExecutorService IO = Executors.newCachedThreadPool(daemon("IO-Worker"));

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> { Thread t = new Thread(r, name); t.setDaemon(true); return t; };
    }

    public static ExecutorService backgroundExecutor() { return BACKGROUND; }
    public static ExecutorService ioPool() { return IO; }
    public static ExecutorService nonCriticalIoPool() { return IO; }
    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
    public static long getNanos() { return System.nanoTime(); }
    public static long getEpochMillis() { return System.currentTimeMillis(); }

    /** Shuffles the list in place with the given random source. */
    public static <T> void shuffle(List<T> list, RandomSource random) {
        for (int i = list.size(); i > 1; i--) Collections.swap(list, i - 1, random.nextInt(i));
    }
    public static <T> T make(T value, Consumer<? super T> init) { init.accept(value); return value; }
    public static <T> T make(Supplier<T> factory) { return factory.get(); }
    public static <T> T getRandom(List<T> list, RandomSource random) { return list.get(random.nextInt(list.size())); }
    public static String makeDescriptionId(String type, @org.jetbrains.annotations.Nullable net.minecraft.resources.ResourceLocation id) {
        // An unregistered id gives the type plus ".unregistered" here, unlike Minecraft, which
        // gives ".unregistered_sadface".
        return id == null ? type + ".unregistered" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}

// Part of the host program (Host): the game test mode, standing in for NeoForge's game test server.
// It finds the @GameTestHolder classes on the class path, places each test's structure template in a
// fresh area of the overworld and ticks the server until the test succeeds, fails or times out.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * {@code gametest [SELECTOR...]}: runs the mod's game tests. A selector (also taken, comma-separated,
 * from the property {@code gametest.tests}) picks tests whose name {@code Class.method} starts with it,
 * ignoring case; one starting with '-' leaves such tests out. Without selectors every test runs.
 */
public final class GameTestRun {
    private static final String HOLDER = "Lnet/neoforged/neoforge/gametest/GameTestHolder;";
    /** Tests areas lie this far apart, more than the largest template. */
    private static final int SPACING = 64;

    /**
     * Tests that need a simulation the stand-in does not rebuild, by name, with the reason (the
     * README lists them too). They are reported as skipped.
     */
    static final Map<String, String> LEFT_OUT = Map.of(
            "CompatGameTests.carouselTurnsOnATicket",
            "with Create loaded: Create's contraptions (a bearing assembling a ride and turning it) are not rebuilt",
            "CompatGameTests.kubejsScriptsSeeMediciEvents",
            "with KubeJS loaded: needs its test scripts run by a script engine; neither is here",
            "CompatGameTests.ponderSchematicsLoad",
            "reads the Ponder schematics (assets/medici/ponder/*.nbt), engine scenes that are not written here",
            "PigeonGameTests.pigeonsGlideDown",
            "a released pigeon gliding down to land: gravity, collision with the floor and fall damage are not rebuilt");

    /** Left out only while this other mod counts as loaded; without it the test passes at once. */
    static final Map<String, String> ONLY_WITH = Map.of(
            "CompatGameTests.carouselTurnsOnATicket", "create",
            "CompatGameTests.kubejsScriptsSeeMediciEvents", "kubejs");

    static boolean leftOut(String name) {
        return LEFT_OUT.containsKey(name) && (!ONLY_WITH.containsKey(name) || ModList.get().isLoaded(ONLY_WITH.get(name)));
    }

    /** One game test: its name (Class.method), method, template id and timeout. */
    public record TestCase(String name, Method method, ResourceLocation template, int timeoutTicks, boolean skyAccess) {}

    /** How a test ended; {@code skipped} for one left out by name. */
    public record Result(String name, boolean passed, boolean skipped, String message, long ticks) {
        public String line() {
            return (skipped ? "SKIP " : passed ? "PASS " : "FAIL ") + name + (ticks > 0 ? " (" + ticks + " ticks)" : "")
                    + (message == null || message.isEmpty() ? "" : ": " + message);
        }
    }

    private GameTestRun() {}

    public static int run(String[] args) throws Exception {
        List<String> selectors = new ArrayList<>(List.of(args));
        for (String s : System.getProperty("gametest.tests", "").split(",")) if (!s.isBlank()) selectors.add(s.trim());
        List<Result> results = runTests(selectors, r -> System.out.println(r.line()));
        long passed = results.stream().filter(Result::passed).count();
        long skipped = results.stream().filter(Result::skipped).count();
        long failed = results.size() - passed - skipped;
        System.out.println(passed + " passed, " + failed + " failed" + (skipped > 0 ? ", " + skipped + " skipped" : ""));
        return failed == 0 && !results.isEmpty() ? 0 : 1;
    }

    /** Every game test of the class path, by class name then method name. */
    public static List<TestCase> findTests() {
        List<TestCase> out = new ArrayList<>();
        for (String name : ModLoader.classesNaming(HOLDER)) {
            Class<?> c;
            try {
                c = Class.forName(name, false, GameTestRun.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            GameTestHolder holder = c.getAnnotation(GameTestHolder.class);
            if (holder == null) continue;
            for (Method m : c.getDeclaredMethods()) {
                GameTest t = m.getAnnotation(GameTest.class);
                if (t == null || !Modifier.isStatic(m.getModifiers())) continue;
                PrefixGameTestTemplate prefix = m.getAnnotation(PrefixGameTestTemplate.class);
                if (prefix == null) prefix = c.getAnnotation(PrefixGameTestTemplate.class);
                String path = t.template().isEmpty() ? m.getName().toLowerCase(Locale.ROOT) : t.template();
                if (prefix == null || prefix.value()) path = c.getSimpleName().toLowerCase(Locale.ROOT) + "." + path;
                out.add(new TestCase(c.getSimpleName() + "." + m.getName(), m,
                        ResourceLocation.fromNamespaceAndPath(holder.value(), path), t.timeoutTicks(), t.skyAccess()));
            }
        }
        out.sort(Comparator.comparing(TestCase::name));
        return out;
    }

    /** The tests the selectors pick (all when there are none that include). */
    public static List<TestCase> select(List<TestCase> all, List<String> selectors) {
        List<String> in = selectors.stream().filter(s -> !s.startsWith("-")).map(s -> s.toLowerCase(Locale.ROOT)).toList();
        List<String> out = selectors.stream().filter(s -> s.startsWith("-")).map(s -> s.substring(1).toLowerCase(Locale.ROOT)).toList();
        return all.stream().filter(t -> {
            String n = t.name().toLowerCase(Locale.ROOT);
            return (in.isEmpty() || in.stream().anyMatch(n::startsWith)) && out.stream().noneMatch(n::startsWith);
        }).toList();
    }

    /**
     * Starts a server in a fresh world, runs the selected tests one after another and stops it. Each
     * result goes to {@code each} as it comes, and all are returned.
     */
    public static List<Result> runTests(List<String> selectors, Consumer<Result> each) throws IOException {
        MixinHost.apply(); // before the test classes are read, as they name the mixins' targets
        List<TestCase> tests = select(findTests(), selectors);
        List<Result> results = new ArrayList<>();
        if (tests.isEmpty()) return results;
        // A fresh game folder with its world, so the configs are the defaults and no saved data is left over.
        Path game = Files.createTempDirectory("gametest");
        if (System.getProperty("host.gamedir") == null) FMLPaths.setGameDir(game);
        MinecraftServer server = ServerRun.start(game.resolve("world"));
        try {
            ServerLevel level = server.overworld();
            int i = 0;
            for (TestCase t : tests) {
                Result r;
                if (leftOut(t.name())) {
                    r = new Result(t.name(), false, true, LEFT_OUT.get(t.name()), 0);
                } else {
                    BlockPos origin = new BlockPos(SPACING * (i % 16), 64, SPACING * (i / 16));
                    r = runOne(server, level, t, origin);
                }
                i++;
                results.add(r);
                each.accept(r);
            }
        } finally {
            ServerRun.stop(server);
            deleteTree(game);
        }
        return results;
    }

    /** Places the template at origin, calls the test and ticks the server until it is done or times out. */
    static Result runOne(MinecraftServer server, ServerLevel level, TestCase t, BlockPos origin) {
        StructureTemplate template = level.getStructureManager().get(t.template()).orElse(null);
        if (template == null) return new Result(t.name(), false, false, "no structure template " + t.template(), 0);
        template.placeInWorld(level, origin, origin, new StructurePlaceSettings(), level.getRandom(), Block.UPDATE_CLIENTS);
        var s = template.getSize();
        GameTestHelper h = new GameTestHelper(level, origin, new BlockPos(s.getX(), s.getY(), s.getZ()));
        try {
            t.method().invoke(null, h);
        } catch (InvocationTargetException e) {
            h.fail(e.getCause());
        } catch (ReflectiveOperationException e) {
            h.fail(e);
        }
        while (!h.isDone() && h.getTick() < t.timeoutTicks()) {
            try {
                server.tickServer();
            } catch (RuntimeException | LinkageError | AssertionError e) {
                h.fail(e);
                break;
            }
            h.tick();
        }
        long ticks = h.getTick();
        clearArea(level, origin, s.getX(), s.getY(), s.getZ());
        if (h.hasSucceeded()) return new Result(t.name(), true, false, "", ticks);
        Throwable f = h.getFailure();
        if (f == null) {
            Throwable last = h.lastConditionFailure();
            return new Result(t.name(), false, false, "timed out after " + ticks + " ticks"
                    + (last != null ? ": " + last.getMessage() : ""), ticks);
        }
        return new Result(t.name(), false, false, describe(f), ticks);
    }

    /** The test's entities (its mock players, spawned mobs, dropped items) leave with it. */
    static void clearArea(ServerLevel level, BlockPos origin, int sx, int sy, int sz) {
        AABB box = new AABB(origin.getX(), origin.getY(), origin.getZ(), origin.getX() + sx, origin.getY() + sy,
                origin.getZ() + sz).inflate(SPACING / 4.0);
        for (Entity e : level.getEntitiesOfClass(Entity.class, box)) {
            if (e instanceof ServerPlayer p) level.getServer().getPlayerList().removePlayer(p);
            e.discard();
        }
    }

    static String describe(Throwable f) {
        if (f instanceof GameTestAssertException) return f.getMessage();
        StackTraceElement[] st = f.getStackTrace();
        return f + (st.length > 0 ? " at " + st[0] : "");
    }

    static void deleteTree(Path root) {
        try (Stream<Path> s = Files.walk(root)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.deleteIfExists(p);
        } catch (IOException ignored) {
            // a temporary world left behind does no harm
        }
    }
}

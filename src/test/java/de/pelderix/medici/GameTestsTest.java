package de.pelderix.medici;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.util.List;
import java.util.stream.Stream;
import net.neoforged.fml.loading.GameTestRun;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * Runs the host program's game test mode in this process and reports each game test as its own
 * test: every game test of the mod; the property {@code gametest.tests} (comma-separated names or
 * name prefixes, as for the mode) picks a set.
 */
class GameTestsTest {
    @TestFactory
    Stream<DynamicTest> gameTests() throws Exception {
        String chosen = System.getProperty("gametest.tests", "");
        return report(chosen.isBlank() ? List.of() : List.of(chosen.split(",")));
    }

    /** Runs the selected game tests and makes each a test of its own. */
    static Stream<DynamicTest> report(List<String> selectors) throws Exception {
        List<GameTestRun.Result> results = GameTestRun.runTests(selectors, r -> System.out.println(r.line()));
        assertTrue(!results.isEmpty(), "no game test found for " + selectors);
        return results.stream().map(r -> DynamicTest.dynamicTest(r.name(), () -> {
            assumeFalse(r.skipped(), r.name() + " left out: " + r.message());
            if (!r.passed()) fail(r.line());
        }));
    }
}

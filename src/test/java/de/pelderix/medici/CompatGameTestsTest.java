package de.pelderix.medici;

import java.util.List;
import java.util.stream.Stream;
import net.neoforged.fml.loading.Host;
import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

/**
 * The integration game tests with every integrated mod marked loaded (GameTestsTest runs them
 * without); a JVM of its own, see the pom.
 */
class CompatGameTestsTest {
    @TestFactory
    Stream<DynamicTest> compatGameTests() throws Exception {
        System.setProperty("host.mods", "jei,jade,kubejs,curios,ftbteams,ftbchunks,securitycraft,create,computercraft,fusion");
        Host.settings();
        return GameTestsTest.report(List.of("CompatGameTests"));
    }
}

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
 * test. The set run is that of the areas the stand-in carries so far; the property
 * {@code gametest.tests} (comma-separated names or name prefixes, as for the mode) picks another.
 */
class GameTestsTest {
    /** The money tests (coins, the treasury, the machines, the rule that only minting makes coins); the building set; pigeon post; access, bank, townsfolk and found money; the arts. */
    static final List<String> DONE = List.of("CoinGameTests.", "TreasuryGameTests.", "MachineGameTests.",
            "CompatGameTests.noRecipeButMintingMakesCoinsWithCreate",
            "BuildingGameTests.", "ShowcaseGameTests.", "GondolaGameTests.", "LangGameTests.",
            "PostGameTests.", "PigeonGameTests.",
            "AccessGameTests.", "BankGameTests.", "TownsfolkGameTests.", "FoundMoneyGameTests.",
            "ArtsGameTests.");

    @TestFactory
    Stream<DynamicTest> gameTests() throws Exception {
        String chosen = System.getProperty("gametest.tests", "");
        List<String> selectors = chosen.isBlank() ? DONE : List.of(chosen.split(","));
        List<GameTestRun.Result> results = GameTestRun.runTests(selectors, r -> System.out.println(r.line()));
        assertTrue(!results.isEmpty(), "no game test found for " + selectors);
        return results.stream().map(r -> DynamicTest.dynamicTest(r.name(), () -> {
            assumeFalse(r.skipped(), r.name() + " left out: " + r.message());
            if (!r.passed()) fail(r.line());
        }));
    }
}

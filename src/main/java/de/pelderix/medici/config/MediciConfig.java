/*
 * Declares the server config spec and exposes its values, plus two helpers that turn raw values
 * into domain objects. A single static block defines every value on one builder. Push and pop
 * group the values into the decree, fees, found_money, mint and shops sections, and SPEC is built
 * last. rules() bundles the seven decree numbers into a DecreeRules and falls back to the default
 * decree when they are rejected. resetTime() parses the reset string with the same parser that the
 * spec uses to validate that entry.
 */
package de.pelderix.medici.config;

import de.pelderix.medici.Medici;
import de.pelderix.medici.logic.econ.DecreeRules;

import java.time.LocalTime;
import java.time.format.DateTimeParseException;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server config: decree rules, fees, found money, the mint press and shop
 * access.
 */
public final class MediciConfig {

    /**
     * Assigned at the very end of the static block, so it covers every value defined on the
     * builder before it.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.LongValue TARGET_PER_PLAYER;
    public static final ModConfigSpec.LongValue REFILL_PER_PLAYER;
    public static final ModConfigSpec.DoubleValue FLOOR;

    /**
     * Each share is bounded to 0..1 on its own, and nothing in the spec checks their sum; the
     * defaults add up as 0.55 + 0.20 + 0.15 + 0.10 = 1.00.
     */
    public static final ModConfigSpec.DoubleValue HOUSE_SHARE;
    public static final ModConfigSpec.DoubleValue MERCHANT_SHARE;
    public static final ModConfigSpec.DoubleValue FORTUNE_SHARE;
    public static final ModConfigSpec.DoubleValue STREET_SHARE;

    /**
     * A plain string entry, so its validation comes from the predicate given when it is defined
     * rather than from a range.
     */
    public static final ModConfigSpec.ConfigValue<String> RESET_TIME;
    public static final ModConfigSpec.IntValue ACTIVE_DAYS;

    public static final ModConfigSpec.DoubleValue MARKET_DUTY;
    public static final ModConfigSpec.DoubleValue TRANSFER_FEE;
    public static final ModConfigSpec.LongValue TRANSFER_FEE_MIN;
    public static final ModConfigSpec.IntValue POSTAGE;

    public static final ModConfigSpec.LongValue MOB_COINS_PER_DAY;

    public static final ModConfigSpec.BooleanValue MINT_NEEDS_POWER;

    public static final ModConfigSpec.BooleanValue AUTOMATION_CUSTOMERS;

    static {
        // The order of push and pop calls decides which section each value is written under; each
        // push is matched by a pop before the next section opens.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("The decree: the only way new coins enter the world (ECONOMY §2).").push("decree");
        // Amounts are whole pennies, so the default 20_000 is 200 ducats and the minimum 100 is
        // one ducat.
        TARGET_PER_PLAYER = b
            .comment("Money supply each active player should hold at equilibrium, in pennies (100 = 1 ducat).",
                     "Prices too high or too low on your server? This is the one number to change.")
            .defineInRange("targetPerPlayer", 20_000L, 100L, 1_000_000_000L);
        REFILL_PER_PLAYER = b
            .comment("New money per active player per decree day when the supply is zero, in pennies.")
            .defineInRange("refillPerPlayer", 2_000L, 0L, 1_000_000_000L);
        FLOOR = b
            .comment("Below the target the refill never drops under this fraction (newcomers can always earn a little).")
            .defineInRange("floor", 0.05, 0.0, 1.0);
        HOUSE_SHARE = b
            .comment("Share of each refill for houses' mint presses (equal per active house). The four shares must add up to 1.")
            .defineInRange("houseShare", 0.55, 0.0, 1.0);
        MERCHANT_SHARE = b
            .comment("Share for the Merchant's wishes.")
            .defineInRange("merchantShare", 0.20, 0.0, 1.0);
        FORTUNE_SHARE = b
            .comment("Share for mob drops, chest loot, antique coin appraisal and quest rewards.")
            .defineInRange("fortuneShare", 0.15, 0.0, 1.0);
        STREET_SHARE = b
            .comment("Share for outside traders that pay in Medici coins through its API (the Plantations Dealer, contracts,",
                     "shops). Only used while such a mod is installed; otherwise it goes to the houses.")
            .defineInRange("streetShare", 0.10, 0.0, 1.0);
        // The predicate admits only strings that parseTime can read. Null or non-string values
        // fail at the instanceof. "6:00" is rejected because ISO local time needs two hour digits,
        // while " 06:00 " passes after trimming.
        RESET_TIME = b
            .comment("Server-local time when a new decree day starts (HH:mm). \"The Council meets at dawn.\"")
            .define("resetTime", "06:00", o -> o instanceof String s && parseTime(s) != null);
        ACTIVE_DAYS = b
            .comment("A player counts as active if they logged in within this many days.")
            .defineInRange("activeDays", 7, 1, 365);
        b.pop();

        b.comment("Sinks: coins burned on use (ECONOMY §3).").push("fees");
        // The 0.5 upper bound caps the duty at half of a sale.
        MARKET_DUTY = b
            .comment("Market duty on every vending machine / market stall sale (rounded down).")
            .defineInRange("marketDuty", 0.02, 0.0, 0.5);
        TRANSFER_FEE = b
            .comment("Fee on bank transfers.")
            .defineInRange("transferFee", 0.01, 0.0, 0.5);
        TRANSFER_FEE_MIN = b
            .comment("Minimum transfer fee in pennies.")
            .defineInRange("transferFeeMin", 1L, 0L, 1_000_000L);
        POSTAGE = b
            .comment("Postage in pennies for each pigeon sent from a dovecote (#142); 0 lets pigeons fly free.")
            .defineInRange("postage", 1, 0, 64);
        b.pop();

        b.comment("Found money: mob drops and chest loot (concept §4.7, ECONOMY §5).").push("found_money");
        MOB_COINS_PER_DAY = b
            .comment("Most a player can earn from mob drops per decree day, in pennies.")
            .defineInRange("mobCoinsPerDay", 64L, 0L, 1_000_000L);
        b.pop();

        b.comment("The mint press (#18).").push("mint");
        MINT_NEEDS_POWER = b
            .comment("Whether striking coins costs FE (2000 per strike by default, set per recipe). Off: the press runs unpowered.")
            .define("requiresPower", true);
        b.pop();

        b.comment("Shops and access blocks (#28, #49).").push("shops");
        AUTOMATION_CUSTOMERS = b
            .comment("Whether fake players (Create deployers, mod machines that click) may pay at shops, coin slots,",
                     "turnstiles and rental chests. Off: only real players buy.")
            .define("automationCustomers", false);
        b.pop();

        SPEC = b.build();
    }

    private MediciConfig() {}

    /** The configured decree. Falls back to the default decree, with a
     *  warning in the log, if the configured values are rejected. */
    public static DecreeRules rules() {
        // The values are read fresh on each call, so the decree reflects whatever the loaded
        // config currently holds.
        try {
            return DecreeRules.of(
                TARGET_PER_PLAYER.get(), REFILL_PER_PLAYER.get(), FLOOR.get(),
                HOUSE_SHARE.get(), MERCHANT_SHARE.get(), FORTUNE_SHARE.get(),
                STREET_SHARE.get());
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException thrown by DecreeRules.of lands here, whatever check
            // raised it, and its message goes into the log line.
            Medici.LOGGER.warn("medici-server.toml: {}; using the default decree", e.getMessage());
            return DecreeRules.DEFAULT;
        }
    }

    /** Configured turn of the day. Validated on edit; falls back to
     *  06:00 if the spec is ever bypassed. */
    public static LocalTime resetTime() {
        // parseTime returns null instead of throwing, so a bad value that reaches this point still
        // yields 06:00.
        LocalTime t = parseTime(RESET_TIME.get());
        return t != null ? t : LocalTime.of(6, 0);
    }

    /** Null on garbage: the spec validates edits, but this must be safe. */
    static LocalTime parseTime(String s) {
        try {
            // Trimming lets values with surrounding whitespace through, and a time with seconds
            // such as "06:00:30" also parses.
            return LocalTime.parse(s.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}

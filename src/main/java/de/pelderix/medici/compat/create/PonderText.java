/*
 * Keeps each scene's caption lines in SCENES, the one map read by lang when emitting lang entries
 * and by header and text when MediciPonder builds a scene, so a caption and its key come from the
 * same list.
 */
package de.pelderix.medici.compat.create;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Ponder scene text: the first line of each scene is its header, the rest are its numbered steps.
 * {@link #lang} emits them as lang entries.
 */
public final class PonderText {
    private PonderText() {}

    /**
     * Insertion order is kept, so lang emits the scenes in the order the static block adds them.
     */
    static final Map<String, List<String>> SCENES = new LinkedHashMap<>();

    static {
        SCENES.put(
                "die_press",
                List.of(
                        "Striking Coins with a Mechanical Press",
                        "The Striking Block is the lower die: load a coin die and the matching metal",
                        "Stand a Mechanical Press two blocks above it, where it would stand over a Depot",
                        "Each stroke strikes one set of coins",
                        "Every coin is paid for from your house's share of today's decree, just like at the Mint Press",
                        "When the share is spent, the press waits for the next decree day",
                        "Coins leave through faces you set to give items out: sneak-right-click a side to change it"));
        SCENES.put(
                "vending_funnel",
                List.of(
                        "Restocking a Vending Machine with Create",
                        "Every face of a Vending Machine is closed until its owner opens it",
                        "Set the back face to take items in, and a Funnel can restock it from a chest",
                        "Set the bottom to give items out, and the takings can leave through a hopper or a chute",
                        "Funnels never take stock out, and nothing can push coins into the till"));
        SCENES.put(
                "ticket_gate_ride",
                List.of(
                        "Starting a Ride with a Ticket Gate",
                        "A Ticket Gate gives a redstone pulse for every valid ticket",
                        "Wire it to a Sequenced Gearshift programmed with one ride cycle",
                        "Each ticket starts the ride once; the rotation itself comes from any power source"));
    }

    public static void lang(BiConsumer<String, String> add) {
        // For "die_press" this emits medici.ponder.die_press.header plus text_1 through text_6,
        // one per line after the header.
        SCENES.forEach((scene, lines) -> {
            add.accept("medici.ponder." + scene + ".header", lines.get(0));
            // Starting at 1 skips the header, so each step number equals its list index and lines
            // up with text(scene, n).
            for (int i = 1; i < lines.size(); i++)
                add.accept("medici.ponder." + scene + ".text_" + i, lines.get(i));
        });
    }

    static String header(String scene) {
        // An id that is not in SCENES makes get return null and this throws NullPointerException;
        // every scene needs at least its header line.
        return SCENES.get(scene).get(0);
    }

    // Index n matches the .text_n lang key.
    static String text(String scene, int n) {
        // An n of 0 returns the header; an n at or past the list size throws
        // IndexOutOfBoundsException.
        return SCENES.get(scene).get(n);
    }
}

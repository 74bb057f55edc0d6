/*
 * Declares the mod's sound events in a deferred register, which must be attached to the mod bus
 * through register() before any holder resolves. coinFor() and clink() pick one of the three coin
 * events by amount and play it in the world. The nested Definitions provider writes the sound
 * definitions during data generation, binding each event to its sound files and a subtitle key.
 * lang() supplies the English text for those same keys, so the two must be kept in step.
 */
package de.pelderix.medici.registry;

import de.pelderix.medici.Medici;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.SoundDefinition;
import net.neoforged.neoforge.common.data.SoundDefinitionsProvider;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Sounds — coin clinks (one per metal), purse, mint and die press, the turnstile and the
 * ticket punch, bells, and pigeons.
 */
public final class MediciSounds {
    private MediciSounds() {}

    static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "medici");

    private static DeferredHolder<SoundEvent, SoundEvent> event(String name) {
        // Variable-range events, so how far the sound carries follows the volume it is played at.
        // The registry name and the event's own id are built from the same name string.
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(Medici.id(name)));
    }

    public static final DeferredHolder<SoundEvent, SoundEvent> COIN_COPPER = event("coin.copper");
    public static final DeferredHolder<SoundEvent, SoundEvent> COIN_SILVER = event("coin.silver");
    public static final DeferredHolder<SoundEvent, SoundEvent> COIN_GOLD = event("coin.gold");
    public static final DeferredHolder<SoundEvent, SoundEvent> PURSE_JINGLE = event("purse.jingle");
    public static final DeferredHolder<SoundEvent, SoundEvent> MINT_STRIKE = event("mint.strike");
    public static final DeferredHolder<SoundEvent, SoundEvent> DIE_PRESS_STRIKE = event("die_press.strike");
    public static final DeferredHolder<SoundEvent, SoundEvent> TURNSTILE_CLACK = event("turnstile.clack");
    public static final DeferredHolder<SoundEvent, SoundEvent> TICKET_PUNCH = event("ticket.punch");
    public static final DeferredHolder<SoundEvent, SoundEvent> BANK_BELL = event("bank.bell");
    public static final DeferredHolder<SoundEvent, SoundEvent> MERCHANT_ARRIVE = event("merchant.arrive");
    public static final DeferredHolder<SoundEvent, SoundEvent> PIGEON_COO = event("pigeon.coo");
    public static final DeferredHolder<SoundEvent, SoundEvent> PIGEON_FLAP = event("pigeon.flap");

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }

    /** The coin sound for an amount: gold from 100 pennies, silver from 10, otherwise copper. */
    public static SoundEvent coinFor(long pennies) {
        // Amounts of zero or below fall through to copper; 99 pennies gives silver and 100 gives
        // gold.
        return (pennies >= 100 ? COIN_GOLD : pennies >= 10 ? COIN_SILVER : COIN_COPPER).get();
    }

    /** Plays the coin sound for the amount at {@code pos}, pitch varied by ±5%. */
    public static void clink(Level level, BlockPos pos, long pennies) {
        // A null player sends the sound to every nearby player, including whoever caused it.
        // Volume is 0.7, and pitch runs from 0.95 up to but not including 1.05, since nextFloat
        // stays below 1.
        level.playSound(null, pos, coinFor(pennies), SoundSource.BLOCKS,
                0.7f, 0.95f + level.random.nextFloat() * 0.1f);
    }

    /** Sound definitions: three variants per coin metal and for the pigeon coo, one file for the rest, all subtitled. */
    public static final class Definitions extends SoundDefinitionsProvider {
        public Definitions(PackOutput out, ExistingFileHelper files) {
            super(out, "medici", files);
        }

        @Override
        public void registerSounds() {
            for (String metal : new String[] { "copper", "silver", "gold" }) {
                var d = definition().subtitle("subtitles.medici.coin");
                // Variant files are named coin_<metal>1 to coin_<metal>3, for example coin_gold2.
                // The event id is rebuilt from the string rather than taken from a holder, so it
                // must match the names given to COIN_COPPER, COIN_SILVER and COIN_GOLD.
                for (int v = 1; v <= 3; v++) d.with(sound(Medici.id("coin_" + metal + v)));
                add(Medici.id("coin." + metal), d);
            }
            one(PURSE_JINGLE, "purse_jingle", "purse");
            one(MINT_STRIKE, "mint_strike", "mint");
            one(DIE_PRESS_STRIKE, "die_press_strike", "die_press");
            one(TURNSTILE_CLACK, "turnstile_clack", "turnstile");
            one(TICKET_PUNCH, "ticket_punch", "ticket");
            one(BANK_BELL, "bank_bell", "bank_bell");
            one(MERCHANT_ARRIVE, "merchant_arrive", "merchant");
            var coo = definition().subtitle("subtitles.medici.pigeon_coo");
            for (int v = 1; v <= 3; v++) coo.with(sound(Medici.id("pigeon_coo" + v)));
            add(PIGEON_COO.get(), coo);
            one(PIGEON_FLAP, "pigeon_flap", "pigeon_flap");
        }

        private void one(DeferredHolder<SoundEvent, SoundEvent> e, String file, String subtitle) {
            // Every single-file event gets the subtitle key subtitles.medici.<subtitle>. For
            // example, PURSE_JINGLE uses the file purse_jingle and the key subtitles.medici.purse,
            // which lang() renders as Purse jingles.
            add(e.get(), definition().subtitle("subtitles.medici." + subtitle)
                    .with(sound(Medici.id(file))));
        }
    }

    /** Subtitle translations. */
    public static void lang(BiConsumer<String, String> add) {
        // Keys here must match those written by registerSounds; all three coin metals share the
        // one coin subtitle.
        add.accept("subtitles.medici.coin", "Coins clink");
        add.accept("subtitles.medici.purse", "Purse jingles");
        add.accept("subtitles.medici.mint", "Mint press strikes");
        add.accept("subtitles.medici.die_press", "Coin die strikes");
        add.accept("subtitles.medici.turnstile", "Turnstile clacks");
        add.accept("subtitles.medici.ticket", "Ticket punched");
        add.accept("subtitles.medici.bank_bell", "Counter bell rings");
        add.accept("subtitles.medici.merchant", "Bell rings across the lagoon");
        add.accept("subtitles.medici.pigeon_coo", "Pigeon coos");
        add.accept("subtitles.medici.pigeon_flap", "Pigeon takes off");
    }
}

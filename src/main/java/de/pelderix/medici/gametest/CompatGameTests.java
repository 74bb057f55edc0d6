/*
 * Game tests for the optional-mod integrations (Create, SecurityCraft, KubeJS, Patchouli, FTB
 * Teams) and for a few checks that run without any of them. Each mod-bound test first checks
 * whether its mod is loaded and, if not, succeeds at once, so the suite passes in any mod set.
 * Blocks from other mods are looked up by registry id and given states through the state and with
 * helpers, so nothing here needs those mods' classes. Tests that wait on world behaviour use
 * succeedWhen, which re-runs its assertions each tick until they pass or the timeout ends the
 * test. The no-coin-recipe rule also lives here and is called from CoinGameTests.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.create.CreatePost;
import de.pelderix.medici.fauna.post.DovecoteBlockEntity;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.fauna.post.PostCargo;
import de.pelderix.medici.fauna.post.PostOffice;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Optional mods: behaviour when present, absence when not. Compiled always; the tests skip
 *  themselves when their mod is missing. */
@GameTestHolder("medici_compat")
@PrefixGameTestTemplate(false)
public final class CompatGameTests {

    static final String NAMESPACE = "medici_compat";
    /**
     * Template for every test in this class, used unprefixed.
     */
    static final String ROOM = "empty_5x4x5";

    /**
     * Looks the block up by id, takes its default state and sets the first property whose name
     * matches to the given direction. When no property has that name the default state comes back
     * unchanged, so a renamed property silently leaves the block facing its default way.
     */
    private static BlockState state(String id, String prop, Direction value) {
        net.minecraft.world.level.block.Block block = BuiltInRegistries.BLOCK
                .get(net.minecraft.resources.ResourceLocation.parse(id));
        BlockState s = block.defaultBlockState();
        // Properties are matched by name because the other mod's Property constants can't be
        // referenced here.
        for (Property<?> p : s.getProperties()) {
            if (p.getName().equals(prop)) return with(s, p, value);
        }
        return s;
    }

    /**
     * The raw Property lets setValue take a Direction without a generic bound; a property that
     * does not accept that direction throws instead.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState with(BlockState s, Property p, Direction v) {
        return (BlockState) s.setValue(p, v);
    }

    @GameTest(template = ROOM, timeoutTicks = 1200)
    public static void diePressStrikesUnderAMechanicalPress(GameTestHelper h) {
        // Without Create there is no press or motor, so the test passes at once.
        if (!Compat.create()) { h.succeed(); return; }
        // Layout: die on the floor, press two blocks above it, motor beside the press to the west.
        BlockPos die = new BlockPos(2, 1, 2);
        BlockPos press = die.above(2);
        BlockPos motor = press.west();
        h.setBlock(die, ModRegistry.STRIKING_BLOCK.get());
        var be = (de.pelderix.medici.mint.StrikingBlockEntity) h.getBlockEntity(die);
        // A UUID derived from fixed text gives the same owner on every run.
        be.claim(java.util.UUID.nameUUIDFromBytes("die press test".getBytes()), "Tester");
        // Restarting gives a full house share, so the 200 p drawn by striking fits inside it.
        de.pelderix.medici.econ.Decree.restart(h.getLevel().getServer());
        // a die and two ingots under the press
        be.inventory().setStackInSlot(0, new ItemStack(net.minecraft.world.item.Items.GOLD_INGOT, 2));
        be.inventory().setStackInSlot(1, new ItemStack(ModRegistry.DUCAT_DIE.get()));
        h.setBlock(press, state("create:mechanical_press", "facing", Direction.EAST));
        h.setBlock(motor, state("create:creative_motor", "facing", Direction.EAST));
        // Measured after the restart and before any strike; the final check compares against this.
        long before = de.pelderix.medici.econ.Decree.ensureDay(h.getLevel().getServer())
                .houseLeft(be.house());
        h.succeedWhen(() -> {
            int ducats = 0;
            // Slots 2 to 10 are searched for output; slot 0 holds the ingots and slot 1 the die.
            for (int i = 2; i < 11; i++) {
                var s = be.inventory().getStackInSlot(i);
                if (s.is(ModRegistry.DUCAT.get())) ducats += s.getCount();
            }
            h.assertTrue(ducats == 2, "struck 2 ducats, have " + ducats + ", status " + be.status());
            h.assertTrue(be.inventory().getStackInSlot(0).isEmpty(), "both ingots used");
            long after = de.pelderix.medici.econ.Decree.ensureDay(h.getLevel().getServer())
                    .houseLeft(be.house());
            // Two ducats at 100 each, the value the data map gives them, means the house share
            // must fall by exactly 200.
            h.assertTrue(before - after == 200L, "the house share paid 200 p, paid " + (before - after));
        });
    }

    @GameTest(template = ROOM)
    public static void coinSlotOpensReinforcedDoor(GameTestHelper h) {
        // Without SecurityCraft the reinforced door block does not exist, so the test passes at
        // once.
        if (!Compat.securitycraft()) { h.succeed(); return; }
        // a reinforced door (real double-height block, both halves placed directly) and a coin
        // slot beside it
        BlockPos door = new BlockPos(2, 2, 2);
        BlockPos slot = new BlockPos(1, 2, 2);
        // Stone under the door and the slot gives both blocks a floor to stand on.
        h.setBlock(door.below(), net.minecraft.world.level.block.Blocks.STONE);
        h.setBlock(slot.below(), net.minecraft.world.level.block.Blocks.STONE);
        BlockState lower = state("securitycraft:iron_door_reinforced", "facing", Direction.EAST);
        // Level.setBlock with flag 2 places each half directly with only a client update, instead
        // of through the helper's setBlock.
        h.getLevel().setBlock(h.absolutePos(door), lower, 2);
        h.getLevel().setBlock(h.absolutePos(door.above()),
                with(lower, lower.getBlock().getStateDefinition().getProperty("half"), "upper"), 2);
        BlockState coinSlot = ModRegistry.COIN_SLOT.get().defaultBlockState()
                .setValue(BlockStateProperties.ATTACH_FACE, AttachFace.FLOOR);
        h.setBlock(slot, coinSlot);
        // The door must start closed, or the final check would pass without the slot doing
        // anything.
        h.assertBlockProperty(door, BlockStateProperties.OPEN, false);
        // Powers the slot by setting its POWERED state rather than paying it; the door must react
        // to that state.
        h.setBlock(slot, coinSlot.setValue(BlockStateProperties.POWERED, true));
        // Polls each tick until the door reports OPEN.
        h.succeedWhen(() -> h.assertBlockProperty(door, BlockStateProperties.OPEN, true));
    }

    /**
     * Parses the text through the property's own getValue; orElseThrow fails the test when the
     * text is not a valid value for that property.
     */
    private static BlockState with(BlockState s, Property p, String value) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        BlockState res = (BlockState) s.setValue(p, (Comparable) p.getValue(value).orElseThrow());
        return res;
    }

    @GameTest(template = ROOM)
    public static void kubejsScriptsSeeMediciEvents(GameTestHelper h) {
        // Without KubeJS no script listens, so the test passes at once.
        if (!Compat.kubejs()) { h.succeed(); return; }
        // the test script cancels any mint from "kubejs_test"
        var e = new de.pelderix.medici.api.MediciEvent.Mint(h.getLevel(), h.absolutePos(BlockPos.ZERO),
                "test", new ItemStack(ModRegistry.DUCAT.get()), 100L, "kubejs_test");
        // post returns false once a listener cancels, so false here means the test script saw and
        // cancelled the event.
        h.assertFalse(de.pelderix.medici.api.MediciEvent.post(e), "the test script cancels mint events from 'kubejs_test'");
        // any other source is untouched
        var e2 = new de.pelderix.medici.api.MediciEvent.Mint(h.getLevel(), h.absolutePos(BlockPos.ZERO),
                "test", new ItemStack(ModRegistry.DUCAT.get()), 100L, "mint");
        // The same event with source "mint" must come back true, showing the cancel depends on the
        // source.
        h.assertTrue(de.pelderix.medici.api.MediciEvent.post(e2), "other mints go ahead");
        // the script's minting recipe is in the manager
        java.util.Optional<net.minecraft.world.item.crafting.RecipeHolder<?>> recipe =
                h.getLevel().getRecipeManager().byKey(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                        "medici", "kubejs_test_minting"));
        // The pattern match both casts the recipe to MintingRecipe and checks its time of 40 in
        // one condition.
        h.assertTrue(recipe.isPresent() && recipe.get().value() instanceof de.pelderix.medici.mint.MintingRecipe m
                && m.time() == 40, "the script's minting recipe exists: " + recipe);
        // …and its commands are in the dispatcher
        var commands = h.getLevel().getServer().getCommands().getDispatcher().getRoot();
        // Each name must be a literal child of the dispatcher root.
        for (String c : new String[]{"charter", "shop"}) {
            h.assertTrue(commands.getChild(c) != null, "example command /" + c + " registered");
        }
        // the example medici.js: its groat recipe loads whenever silver ingots exist
        h.assertTrue(h.getLevel().getRecipeManager()
                .byKey(net.minecraft.resources.ResourceLocation.parse("mypack:minting/groat_rich")).isPresent()
                || !BuiltInRegistries.ITEM
                        .getTag(net.minecraft.tags.ItemTags.create(
                                net.minecraft.resources.ResourceLocation.parse("c:ingots/silver")))
                        .isPresent(), "example minting recipe from medici.js");
        h.succeed();
    }

    @GameTest(template = ROOM)
    public static void handbookRecipeWithPatchouli(GameTestHelper h) {
        // Checked through ModList rather than Compat.
        if (!net.neoforged.fml.ModList.get().isLoaded("patchouli")) { h.succeed(); return; }
        // data/medici/recipe/merchants_handbook.json
        var r = h.getLevel().getRecipeManager().byKey(net.minecraft.resources.ResourceLocation
                .fromNamespaceAndPath("medici", "merchants_handbook"));
        h.assertTrue(r.isPresent(), "the handbook recipe loads");
        net.minecraft.world.item.ItemStack out = r.get().value()
                .getResultItem(h.getLevel().registryAccess());
        // Compares the result's item id as text, so no Patchouli class is needed.
        h.assertTrue(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(out.getItem())
                .toString().equals("patchouli:guide_book"), "gives a guide book: " + out);
        // A substring test on the component map's text form; it passes as long as the book id
        // appears anywhere in it.
        h.assertTrue(out.getComponents().toString().contains("medici:merchants_handbook"),
                "set to the Merchant's Handbook: " + out.getComponents());
        h.succeed();
    }

    @GameTest(template = ROOM)
    public static void crestIsAnFtbTeamProperty(GameTestHelper h) {
        // Without FTB Teams there is nothing to collect, so the test passes at once.
        if (!Compat.ftbTeams()) { h.succeed(); return; }
        java.util.List<String> found = de.pelderix.medici.compat.ftbteams.FtbTeamsCompat
                .collectedPropertyIds();
        h.assertTrue(found.contains("medici:crest"), "medici:crest is collected: " + found);
        h.succeed();
    }

    // --- pay rooms ---------------------------------------------------------------------

    /** The pay room showcase places, its door halves are SecurityCraft-reinforced, and the
     *  coin slot opens the door. */
    @GameTest(template = ROOM, timeoutTicks = 100)
    public static void payRoomShowcaseIsReinforced(GameTestHelper h) {
        if (!Compat.securitycraft()) { h.succeed(); return; }
        var level = h.getLevel();
        // Thirty blocks above the room, so the showcase does not overlap the template.
        BlockPos at = h.absolutePos(new BlockPos(0, 30, 0));   // well above the test room
        h.assertTrue(de.pelderix.medici.building.ShowcaseCommand.place(level, "pay_room", at),
                "placed");
        // Reinforces over the box from at to at + 8 on each axis; the returned count of two means
        // both door halves were replaced.
        int doors = de.pelderix.medici.compat.securitycraft.ShowcaseDoors.reinforce(
                level, at, at.offset(8, 8, 8), java.util.UUID.randomUUID(), "Curator");
        h.assertTrue(doors == 2, "both door halves reinforced, got " + doors);
        // These offsets follow the pay_room layout; moving its door or slot breaks them.
        BlockPos door = at.offset(3, 1, 1);   // pay_room: the door's lower half
        BlockPos slot = at.offset(4, 2, 0);   // the coin slot
        h.assertTrue(net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(
                level.getBlockState(door).getBlock()).toString()
                .equals("securitycraft:iron_door_reinforced"), "reinforced door");
        // The slot's press method is called directly, with no player.
        var slotState = level.getBlockState(slot);
        ((de.pelderix.medici.access.CoinSlotBlock) slotState.getBlock())
                .press(slotState, level, slot, 40, false);
        h.succeedWhen(() -> h.assertTrue(level.getBlockState(door)
                .getValue(net.minecraft.world.level.block.state.properties.BlockStateProperties.OPEN),
                "the coin slot opens the reinforced door"));
    }

    /** No ticket, no motion: the carousel only assembles once its ticket gate is powered. */
    @GameTest(template = ROOM, timeoutTicks = 200)
    public static void carouselTurnsOnATicket(GameTestHelper h) {
        // The carousel uses Create parts, so without Create the test passes at once.
        if (!Compat.create()) { h.succeed(); return; }
        var level = h.getLevel();
        // Forty blocks up, clear of the room and of the pay room test's showcase.
        BlockPos at = h.absolutePos(new BlockPos(0, 40, 0));   // clear space for the ride to turn
        h.assertTrue(de.pelderix.medici.building.ShowcaseCommand.place(level, "carousel", at),
                "placed");
        // Offset set by the carousel layout.
        BlockPos gate = at.offset(3, 1, 2);   // carousel: the ticket gate
        BlockState gs = level.getBlockState(gate);
        // Box from at reaching 7, 8 and 7 blocks further, covering the ride and its canopy.
        net.minecraft.world.phys.AABB box =
                new net.minecraft.world.phys.AABB(at).expandTowards(7, 8, 7);
        // Counts entities whose type id path contains "contraption"; the null first argument
        // excludes no entity.
        java.util.function.IntSupplier rides = () -> level.getEntities((net.minecraft.world.entity
                        .Entity) null, box, e -> net.minecraft.core.registries.BuiltInRegistries
                        .ENTITY_TYPE.getKey(e.getType()).getPath().contains("contraption")).size();
        // After 40 ticks without a ticket, no contraption may exist and the planks must still
        // stand.
        h.runAfterDelay(40, () -> {
            h.assertTrue(rides.getAsInt() == 0, "nothing turns before a ticket ("
                    + rides.getAsInt() + " rides)");
            // no ride yet: its planks are still in place
            h.assertTrue(level.getBlockState(at.offset(3, 3, 3)).is(
                    net.minecraft.core.registries.BuiltInRegistries.BLOCK.get(
                            net.minecraft.resources.ResourceLocation.parse(
                                    "medici:larch_planks"))), "the ride stands still");
            // Flag 3 updates neighbours and clients, so blocks next to the gate see the new power.
            level.setBlock(gate, gs.setValue(BlockStateProperties.POWERED, true), 3);
            h.succeedWhen(() -> {
                // Exactly one contraption: the ride assembled once and only once.
                h.assertTrue(rides.getAsInt() == 1, "the bearing has assembled the ride");
                // the ride carries itself away: the glued parts left their footprint of air
                h.assertTrue(level.getBlockState(at.offset(5, 6, 5)).isAir()
                        && level.getBlockState(at.offset(1, 5, 1)).isAir(),
                        "the glued canopy and horses went with it");
            });
        });
    }

    /** The Ponder schematics are in the jar, load as structure templates, and every palette
     *  entry is a known block. */
    @GameTest(template = ROOM)
    public static void ponderSchematicsLoad(GameTestHelper h) {
        // Block lookup used to resolve palette names and to load the templates.
        var blocks = h.getLevel().holderLookup(net.minecraft.core.registries.Registries.BLOCK);
        for (String name : new String[]{"die_press", "vending_funnel", "ticket_gate_ride"}) {
            // try-with-resources closes the stream; a missing file gives null, which the next
            // assertion turns into a failure.
            try (var in = CompatGameTests.class
                    .getResourceAsStream("/assets/medici/ponder/" + name + ".nbt")) {
                h.assertTrue(in != null, name + ".nbt is in the jar");
                // Structure files are gzipped NBT; unlimitedHeap puts no size cap on reading.
                var tag = net.minecraft.nbt.NbtIo.readCompressed(in,
                        net.minecraft.nbt.NbtAccounter.unlimitedHeap());
                var palette = tag.getList("palette", net.minecraft.nbt.Tag.TAG_COMPOUND);
                for (int i = 0; i < palette.size(); i++) {
                    // readBlockState returns air for a name it cannot resolve, so a non-air check
                    // catches unknown blocks.
                    BlockState s = net.minecraft.nbt.NbtUtils.readBlockState(blocks,
                            palette.getCompound(i));
                    h.assertFalse(s.isAir(), name + ": unknown block "
                            + palette.getCompound(i).getString("Name"));
                }
                var t = new net.minecraft.world.level.levelgen.structure.templatesystem
                        .StructureTemplate();
                t.load(blocks, tag);
                // All three schematics are expected to be exactly 5 blocks along x.
                h.assertTrue(t.getSize().getX() == 5, name + " is 5 wide");
            } catch (java.io.IOException e) {
                // An unreadable file becomes a test failure naming the schematic.
                throw new net.minecraft.gametest.framework.GameTestAssertException(name + ": " + e);
            }
        }
        h.succeed();
    }

    /** The same rule, run among the compat tests. */
    @GameTest(template = ROOM)
    public static void noRecipeButMintingMakesCoinsWithCreate(GameTestHelper h) {
        // Same rule as in CoinGameTests, run under this holder too.
        noOtherRecipeMakesCoins(h);
    }

    /**
     * Walks every loaded recipe and collects the ids of those whose result is a coin, separated by
     * spaces. Minting recipes and medici's _from_coin_pile recipes are skipped, as they may output
     * coins. Only getResultItem is checked, so a recipe whose shown result is not a coin is not
     * reported.
     */
    static void noOtherRecipeMakesCoins(GameTestHelper h) {
        var registries = h.getLevel().registryAccess();
        var bad = new StringBuilder();
        for (var r : h.getLevel().getRecipeManager().getRecipes()) {
            // minting recipes and medici's *_from_coin_pile recipes may output coins
            if (r.value().getType() == de.pelderix.medici.registry.ModRegistry.MINTING.get()
                    || (r.id().getNamespace().equals("medici")
                        && r.id().getPath().endsWith("_from_coin_pile"))) continue;
            net.minecraft.world.item.ItemStack out = r.value().getResultItem(registries);
            if (de.pelderix.medici.coin.CoinValues.isCoin(out)) bad.append(r.id()).append(' ');
        }
        h.assertTrue(bad.isEmpty(), "only minting recipes may output coins: " + bad);
        h.succeed();
    }

    // --- pigeon post -------------------------------------------------------------------

    /** A Create package addressed at a dovecote's name is delivered to that dovecote, not to
     *  the dovecote set as destination nor to one named "*". */
    @GameTest(template = ROOM, timeoutTicks = 900)
    public static void aCreatePackageFliesToItsAddress(GameTestHelper h) {
        // Create packages are needed, so without Create the test passes at once.
        if (!Compat.create()) { h.succeed(); return; }
        // Fixed text gives the same owner UUID on every run.
        var owner = java.util.UUID.nameUUIDFromBytes("pigeon post test".getBytes());
        var a = new BlockPos(0, 1, 0);   // the pickup dovecote
        var b = new BlockPos(4, 1, 4);   // the addressed dovecote
        var c = new BlockPos(4, 1, 0);   // another dovecote, same owner
        var w = new BlockPos(0, 1, 4);   // the wild dovecote, name "*"
        for (var p : new BlockPos[]{a, b, c, w}) h.setBlock(p, Dovecotes.DOVECOTE.get());
        var from = (DovecoteBlockEntity) h.getBlockEntity(a);
        var rialto = (DovecoteBlockEntity) h.getBlockEntity(b);
        var other = (DovecoteBlockEntity) h.getBlockEntity(c);
        var wild = (DovecoteBlockEntity) h.getBlockEntity(w);
        // The wild dovecote has a different owner and the name "*", so a delivery there would be a
        // mismatch.
        wild.claim(java.util.UUID.nameUUIDFromBytes("a thief".getBytes()), "Thief");
        wild.rename("*");
        from.claim(owner, "Tester");
        rialto.claim(owner, "Tester");
        other.claim(owner, "Tester");
        from.rename("Compat Fondaco");
        rialto.rename("Compat Rialto");
        other.rename("Compat Lido");   // the decoy destination
        from.roost(0);
        // postage
        from.inventory().setStackInSlot(9, new ItemStack(ModRegistry.PENNY.get(), 4));
        // The dovecote's own destination points at the Lido; the package address must take
        // precedence over it.
        from.setDestination(other.name());   // the package's own address must win over this
        // a Create package addressed at the Rialto
        var box = CreatePost.addressed(java.util.List.of(new ItemStack(
                net.minecraft.world.item.Items.DIAMOND, 3)), rialto.name());
        // Slot 0 is the outgoing slot the package is sent from; postage sits in slot 9.
        from.inventory().setStackInSlot(0, box);

        var server = h.getLevel().getServer();
        h.succeedWhen(() -> {
            // hurry is called on every poll, pushing the post office on instead of waiting out the
            // flight time.
            PostOffice.get(server).hurry(server);
            // the package took wing and is in the Rialto's inbox, still packed
            boolean packed = false;
            // Slots 10 to 18 are the inbox; any one holding a package is enough.
            for (int i = 10; i < 19; i++)
                packed |= PostCargo.isPackage(rialto.inventory().getStackInSlot(i));
            h.assertTrue(packed, "the package is in the Rialto's inbox, still packed");
            // Every inbox slot of the Lido and the wild dovecote must stay empty.
            for (int i = 10; i < 19; i++) {
                h.assertTrue(other.inventory().getStackInSlot(i).isEmpty()
                        && wild.inventory().getStackInSlot(i).isEmpty(),
                        "and not at the Lido, nor at the dovecote named *");
            }
        });
    }
}

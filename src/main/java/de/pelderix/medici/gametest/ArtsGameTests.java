/*
 * Game tests that drive the arts features on a live server: paid studio commissions from order to
 * delivered parcel, refusals in the dark, fresco kits, a colossus, named painting views, language
 * keys, portrait medals from the mint press, patron faces in frescoes and crest seals on letters.
 * Commission tests first call Decree.restart, then build the easel with studio() before making the
 * buyer with patron(). They read the server-wide MintLedger before and after an order and compare
 * the difference. Each test places its own blocks in its template and ends through succeed or
 * succeedWhen.
 */
package de.pelderix.medici.gametest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtCatalogue;
import de.pelderix.medici.arts.ArtDefs;
import de.pelderix.medici.arts.ArtistEntity;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.ArtsService;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.arts.ArtworkFactory;
import de.pelderix.medici.arts.Colossus;
import de.pelderix.medici.arts.Crests;
import de.pelderix.medici.arts.FrescoKitItem;
import de.pelderix.medici.arts.FrescoTileBlockEntity;
import de.pelderix.medici.arts.SignedParcelItem;
import de.pelderix.medici.arts.SkinSource;
import de.pelderix.medici.arts.StudioEaselBlockEntity;
import de.pelderix.medici.bank.Bank;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.logic.arts.Commission;
import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Quality;
import de.pelderix.medici.logic.arts.Tier;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.ModRegistry;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** The patron's flow, end to end, against a live server. */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class ArtsGameTests {

    /**
     * Template names for the test structures; because of PrefixGameTestTemplate(false) they are
     * used as written, without the class name in front.
     */
    static final String ROOM = "empty_5x4x5";
    static final String BIG = "empty_32x40x32";
    /** Inside the room, on the floor. */
    static final BlockPos EASEL = new BlockPos(2, 1, 2);

    // --- the easel ----------------------------------------------------------

    /** Roof and light are facts the game checks, not decoration. */
    static StudioEaselBlockEntity studio(GameTestHelper h, boolean roof, boolean light) {
        // Builds the studio the order checks will inspect: the easel, an optional stone roof two
        // blocks up at room height 3 with the block directly above the easel left empty, and an
        // optional glowstone east of the easel.
        h.setBlock(EASEL, ArtsRegistry.STUDIO_EASEL.get());
        if (roof) h.setBlock(EASEL.above(2), Blocks.STONE);
        if (light) h.setBlock(EASEL.east(), Blocks.GLOWSTONE);
        // The cast relies on the easel block having created its block entity at EASEL. The Artist
        // is brought in only after the block stands, at the easel's absolute position.
        var be = (StudioEaselBlockEntity) h.getBlockEntity(EASEL);
        ArtistEntity.arrive(h.getLevel(), h.absolutePos(EASEL));
        return be;
    }

    /**
     * Makes a survival-mode buyer standing one block east and one block south of the easel's
     * centre. With ducats at 0 the inventory stays empty. The tests below read one ducat as a
     * Wallet value of 100.
     */
    static net.minecraft.server.level.ServerPlayer patron(GameTestHelper h, int ducats) {
        var p = h.makeMockServerPlayerInLevel();
        p.setGameMode(GameType.SURVIVAL);
        p.moveTo(h.absoluteVec(EASEL.getCenter()).add(1, 0, 1));
        if (ducats > 0) p.getInventory().add(new ItemStack(ModRegistry.DUCAT.get(), ducats));
        return p;
    }

    // --- commission ---------------------------------------------------------

    @GameTest(template = ROOM)
    public static void commissionIsPaidAndBurned(GameTestHelper h) {
        // The ledger is server-wide and carries totals from earlier tests, so the test compares
        // differences from these readings rather than absolute values.
        var server = h.getLevel().getServer();
        Decree.restart(server);
        var be = studio(h, true, true);
        var p = patron(h, 1);
        long burnedBefore = MintLedger.get(server).state().burned();
        long supplyBefore = MintLedger.get(server).state().supply();

        // A STUDY-tier order goes straight to PAINTING, with no sketch choice. The returned
        // message is only used in the failure text.
        var r = ArtsService.order(p, be, Commission.of(Kind.PORTRAIT, Tier.STUDY, "1x2"));
        h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.PAINTING, "the Artist paints: " + r.getString());
        // Worked number: one ducat counts 100, the study costs 20, so 100 - 20 = 80 remains, paid
        // back as change.
        h.assertTrue(Wallet.value(p) == 80, "2 groats taken (change from the ducat), has " + Wallet.value(p));
        h.assertTrue(MintLedger.get(server).state().burned() - burnedBefore == 20, "20 p burned");
        h.assertTrue(supplyBefore - MintLedger.get(server).state().supply() == 20, "the money supply shrank by the price");

        // Only one commission at a time.
        ArtsService.order(p, be, Commission.of(Kind.PORTRAIT, Tier.STUDY, "1x2"));
        // The second order above was placed while the easel was still painting. The wallet staying
        // at 80 and the patron's commission count staying at 1 show it was turned away without
        // charge.
        h.assertTrue(Wallet.value(p) == 80, "busy easel: nothing paid");
        h.assertTrue(p.getData(ArtsRegistry.PATRON.get()).commissions() == 1, "one commission counted");
        h.succeed();
    }

    // --- the sketch, the painting, and the delivery --------------------------

    @GameTest(template = ROOM)
    public static void deliveryAfterThePaintingTime(GameTestHelper h) {
        // Two ducats cover the COMMISSION tier, which first offers three sketches and waits in
        // CHOOSING until one is picked.
        Decree.restart(h.getLevel().getServer());
        var be = studio(h, true, true);
        var p = patron(h, 2);

        ArtsService.order(p, be, Commission.of(Kind.PORTRAIT, Tier.COMMISSION, "1x1"));
        h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.CHOOSING, "Commission tier: three sketches first");
        h.assertTrue(be.sketches().size() == 3, "three sketches");
        // Index 1 is the second of the three sketches. The parcel's artwork is checked against
        // this same index further down.
        ArtsService.pick(p, be, 1);
        h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.PAINTING, "painting after the pick");
        // Only a loose lower bound: the painting span must be at least the tier's paint ticks
        // divided by 1000, using integer division.
        h.assertTrue(be.end() - be.start() >= Tier.COMMISSION.paintTicks() / 1000, "takes its time");

        // One ordinary tick must not end the work; finishNow then jumps straight to DONE without
        // waiting for the painting time to pass.
        be.serverTickForTest();
        h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.PAINTING, "not done before the time is up");
        be.finishNow();
        h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.DONE
                && be.output().is(ArtsRegistry.SIGNED_PARCEL.get()), "a signed parcel waits");

        // The parcel wraps a list of stacks; a portrait order must produce exactly one portrait
        // item.
        var inside = SignedParcelItem.contents(be.output());
        h.assertTrue(inside.size() == 1 && inside.getFirst().is(ArtsRegistry.PORTRAIT.get()),
                "a portrait inside: " + inside);
        var art = inside.getFirst().get(ArtsRegistry.ARTWORK.get());
        h.assertTrue(art != null && art.motif().equals(be.sketches().get(1).motif()),
                "the chosen sketch was painted");
        // The single subject's profile id must be the buyer's UUID, so the buyer is the one
        // portrayed.
        h.assertTrue(art.subjects().size() == 1
                && art.subjects().getFirst().id().orElseThrow().equals(p.getUUID()), "the patron sat for it");
        h.assertTrue(!art.texture().isEmpty() && !art.frameTexture().isEmpty(), "references only: textures resolved");

        // Collecting through the easel moves the parcel into the inventory and returns the easel
        // to IDLE for the next order.
        be.useForTest(p);
        h.assertTrue(p.getInventory().countItem(ArtsRegistry.SIGNED_PARCEL.get()) == 1, "collected");
        h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.IDLE, "the easel is free again");
        h.succeed();
    }

    /**
     * The easel is destroyed while still in CHOOSING, before any sketch is picked, yet the paid
     * portrait must still come out.
     */
    @GameTest(template = ROOM)
    public static void aDestroyedEaselStillDeliversThePaidWork(GameTestHelper h) {
        Decree.restart(h.getLevel().getServer());
        var be = studio(h, true, true);
        var p = patron(h, 2);
        ArtsService.order(p, be, Commission.of(Kind.PORTRAIT, Tier.COMMISSION, "1x1"));
        h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.CHOOSING, "sketches waiting");
        h.getLevel().destroyBlock(h.absolutePos(EASEL), false);
        // succeedWhen repeats the check until it passes or the test times out, so the drop may
        // appear some ticks after the block breaks. The search box reaches three blocks around the
        // easel.
        h.succeedWhen(() -> {
            var dropped = h.getLevel().getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,
                    new net.minecraft.world.phys.AABB(h.absolutePos(EASEL)).inflate(3),
                    e -> e.getItem().is(ArtsRegistry.SIGNED_PARCEL.get()));
            h.assertTrue(dropped.size() == 1, "the signed parcel dropped: " + dropped.size());
            // The paid-for work comes out in the dropped parcel.
            h.assertTrue(SignedParcelItem.contents(dropped.getFirst().getItem()).getFirst()
                    .is(ArtsRegistry.PORTRAIT.get()), "with the portrait in it");
        });
    }

    // --- a studio does not paint in the dark ---------------------------------

    @GameTest(template = ROOM, skyAccess = true)
    public static void refusedWithoutRoofOrLight(GameTestHelper h) {
        // The studio is built with light but no roof. skyAccess on the annotation leaves the
        // template open to the sky, which the roof check can see.
        var server = h.getLevel().getServer();
        Decree.restart(server);
        var be = studio(h, false, true);
        var p = patron(h, 1);
        long burned = MintLedger.get(server).state().burned();

        // A SKETCH-tier order with no roof must return the no_roof translation key, and the wallet
        // must still read 100 with nothing burned.
        var no = ArtsService.order(p, be, Commission.of(Kind.PORTRAIT, Tier.SKETCH, "1x1"));
        h.assertTrue(no.getContents() instanceof TranslatableContents c
                && c.getKey().equals("message.medici.studio.no_roof"), "no roof: " + no.getString());
        h.assertTrue(MintLedger.get(server).state().burned() == burned && Wallet.value(p) == 100,
                "refused: nothing paid, nothing burned");

        // Wall the easel in, leaving only its own space and the one above free,
        // roof the room over and cover the light.
        for (int x = 1; x <= 3; x++)
            for (int y = 0; y <= 3; y++)
                for (int z = 1; z <= 3; z++) {
                    // Fills the room from x and z 1 to 3 and y 0 to 3 with stone, keeping only the
                    // easel and the block directly above it free. This also replaces the glowstone
                    // east of the easel, since that spot lies inside the filled box.
                    var q = new BlockPos(x, y, z);
                    if (!q.equals(EASEL) && !q.equals(EASEL.above()))
                        h.setBlock(q, Blocks.STONE);
                }
        // A full stone layer at y 3 across the 5 by 5 room serves as the roof.
        for (int x = 0; x <= 4; x++)
            for (int z = 0; z <= 4; z++)
                h.setBlock(new BlockPos(x, 3, z), Blocks.STONE);
        h.setBlock(EASEL.east(), Blocks.STONE);
        // Order again once the enclosed studio has had time to settle.
        h.runAfterDelay(20, () -> {
            // Run 20 ticks after the walls go up. With a roof in place the refusal must now give
            // the dark key instead, with no payment taken and the easel still IDLE.
            var dark = ArtsService.order(p, be, Commission.of(Kind.PORTRAIT, Tier.SKETCH, "1x1"));
            var darkC = dark.getContents();
            h.assertTrue(darkC instanceof TranslatableContents d
                    && d.getKey().equals("message.medici.studio.dark"), "dark: " + dark.getString());
            h.assertTrue(Wallet.value(p) == 100, "nothing paid");
            h.assertTrue(be.stage() == StudioEaselBlockEntity.Stage.IDLE, "no commission");
            h.succeed();
        });
    }

    // --- fresco -------------------------------------------------------------

    /** Placed in one go, each tile showing its own slice; breaking any one takes
     *  them all down and hands back a kit. */
    @GameTest(template = ROOM)
    public static void frescoKitGoesUpInOneAndComesDownTogether(GameTestHelper h) {
        // A stone ceiling at y 3 gives the kit a surface to hang the fresco on.
        for (int x = 0; x <= 4; x++)
            for (int z = 0; z <= 4; z++) h.setBlock(new BlockPos(x, 3, z), Blocks.STONE);

        // The motif definition supplies the texture path passed to the Artwork, with a 2x2 size
        // and FINE quality.
        var def = ArtCatalogue.motif("medici:fresco/sky_clouds").orElseThrow();
        var kit = new ItemStack(ArtsRegistry.FRESCO_KIT.get());
        kit.set(ArtsRegistry.ARTWORK.get(), new Artwork("fresco", "medici:fresco/sky_clouds",
                "2x2", "", "", Quality.FINE, List.of(), "Tester", "Master Test", 0, 1,
                def.texture().orElseThrow().toString(), "", "rect", List.of()));

        // The target is the ceiling block at the room's centre. plan() returns the tile positions
        // for a 2 by 2 fresco there, four in all, and each tile's texture must end with the motif
        // name plus its size.
        var looking = h.absolutePos(new BlockPos(2, 3, 2));
        // place() reports success as a boolean. The repeat placement on the same spot below must
        // return false, because the tiles already fill the space.
        h.assertTrue(FrescoKitItem.place(h.getLevel(), looking, Direction.NORTH, kit), "placed");
        var tiles = FrescoKitItem.plan(looking, Direction.NORTH, 2, 2);
        for (var t : tiles) {
            h.assertTrue(h.getLevel().getBlockState(t).is(ArtsRegistry.FRESCO_TILE.get()), "tile at " + t);
            h.assertTrue(h.getLevel().getBlockEntity(t) instanceof FrescoTileBlockEntity f
                    && f.texture().endsWith("sky_clouds_2x2"), "its slice");
        }
        // The ceiling is full: a second place must not overwrite anything.
        h.assertFalse(FrescoKitItem.place(h.getLevel(), looking, Direction.NORTH, kit), "no room twice");

        // One chip of plaster and the ceiling is a ceiling again.
        h.getLevel().destroyBlock(tiles.get(3), true);
        // Breaking only the fourth tile must clear every tile of the fresco.
        for (var t : tiles) h.assertTrue(h.getLevel().getBlockState(t).isAir(), "all tiles down");
        // All item entities within four blocks of the target are counted, so a single kit and
        // nothing else may drop.
        var back = h.getLevel().getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,
                new net.minecraft.world.phys.AABB(looking).inflate(4));
        h.assertTrue(back.size() == 1 && back.getFirst().getItem().is(ArtsRegistry.FRESCO_KIT.get()),
                "one kit back: " + back);
        h.succeed();
    }

    // --- the rarest work -----------------------------------------------------

    @GameTest(template = BIG, timeoutTicks = 200)
    public static void colossusOfTheAnonymousPatron(GameTestHelper h) {
        // Builds the colossus model from the anonymous skin, the marble_gold motif's colour scheme
        // and scale 1. It is planned at the floor centre of the 32 by 40 by 32 template, facing
        // south.
        var scheme = ArtCatalogue.motif("medici:colossus/marble_gold").flatMap(ArtDefs.MotifDef::scheme).orElseThrow();
        var model = Colossus.model(SkinSource.anonymous().skin(), scheme, 1);
        var origin = h.absolutePos(new BlockPos(16, 1, 16));
        var plan = Colossus.plan(model, scheme, origin, Direction.SOUTH);
        // blocked() must find zero obstacles before placement, so the count after placement is all
        // the statue's own blocks.
        h.assertTrue(Colossus.blocked(h.getLevel(), plan) == 0, "open air");

        Colossus.placeNow(h.getLevel(), plan);
        var b = model.bounds();
        // Height is bounds entry 4 minus entry 1 plus one, since both ends count. For example, 0
        // and 33 give 34: two plinth layers and 32 of statue.
        h.assertTrue(b[4] - b[1] + 1 >= 34, "plinth 2 + 32 blocks of statue, got " + (b[4] - b[1] + 1));
        // Every voxel is a block.
        long placed = plan.stream()
                .filter(p -> !h.getLevel().getBlockState(p.pos()).isAir()).count();
        // Every planned position must hold a non-air block, the total must equal the model's voxel
        // count, and it must exceed 1500.
        h.assertTrue(placed == model.size() && placed > 1500, "every voxel is a block: " + placed
                + " of " + model.size());
        h.assertTrue(!h.getLevel().getBlockState(origin.above(b[4])).isAir()
                || plan.stream().anyMatch(p -> p.pos().getY() == origin.getY() + b[4]), "reaches the top");
        // The finished colossus grants its patron the advancement; awarding it again then changes nothing.
        var patron = h.makeMockServerPlayerInLevel();
        // After sendDone, awarding the same criterion again returns false, which shows sendDone
        // already granted the advancement.
        Colossus.sendDone(patron, (int) placed);
        var adv = h.getLevel().getServer().getAdvancements().get(Medici.id("arts/colossus"));
        h.assertTrue(adv != null && !patron.getAdvancements().award(adv, "done"), "the patron has the colossus advancement");
        h.succeed();
    }

    // --- named views stay named ------------------------------------------------

    @GameTest(template = ROOM)
    public static void cityViewsKeepTheirVariant(GameTestHelper h) {
        // The campo_well variant must be missing from the PLACEABLE tag, so a plain painting item
        // never picks it at random.
        var reg = h.getLevel().registryAccess().registryOrThrow(Registries.PAINTING_VARIANT);
        var holder = reg.getHolder(ArtsRegistry.painting("campo_well")).orElseThrow();
        h.assertFalse(holder.is(net.minecraft.tags.PaintingVariantTags.PLACEABLE),
                "never rolled by a plain painting");

        // A north-facing painting hangs on the block to its south, so stone placed at z 3 holds
        // the painting placed at z 2.
        h.setBlock(new BlockPos(2, 1, 3), Blocks.STONE);
        var painting = new net.minecraft.world.entity.decoration.Painting(h.getLevel(),
                h.absolutePos(new BlockPos(2, 1, 2)), Direction.NORTH, holder);
        h.assertTrue(painting.survives(), "hangs on the wall");
        h.getLevel().addFreshEntity(painting);
        // One point of generic damage breaks the painting, which drops its item.
        painting.hurt(h.getLevel().damageSources().generic(), 1);

        var drops = h.getLevel().getEntitiesOfClass(net.minecraft.world.entity.item.ItemEntity.class,
                new net.minecraft.world.phys.AABB(h.absolutePos(new BlockPos(2, 1, 2))).inflate(3));
        // The drop's ENTITY_DATA must keep the variant id, so placing the item again gives back
        // the same view.
        h.assertTrue(drops.size() == 1, "one painting dropped: " + drops);
        var s = drops.getFirst().getItem();
        var data = s.get(net.minecraft.core.component.DataComponents.ENTITY_DATA);
        h.assertTrue(s.is(Items.PAINTING) && data != null
                && data.copyTag().getString("variant").equals("medici:campo_well"),
                "the same view: " + s.getComponents());

        // A freshly made one names the painting entity in its entity_data.
        var fine = ArtworkFactory.painting(holder, null);
        // A stack made by ArtworkFactory with a null second argument must name minecraft:painting
        // as the entity id in its entity data.
        h.assertTrue(fine.get(net.minecraft.core.component.DataComponents.ENTITY_DATA)
                .copyTag().getString("id").equals("minecraft:painting"), "entity_data names the entity");
        h.succeed();
    }

    // --- every art has an English name ---------------------------------------

    @GameTest(template = "empty_3x3x3")
    public static void everyArtHasAnEnglishName(GameTestHelper h) {
        JsonObject en;
        // Reads the generated English language file from the classpath. A missing file fails the
        // assertion with a hint to run the data generator, and an IOException is rethrown
        // unchecked.
        try (InputStream in = Medici.class.getResourceAsStream("/assets/medici/lang/en_us.json")) {
            h.assertTrue(in != null, "en_us.json is on the classpath (run ./gradlew runData)");
            en = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }

        // Gathers every missing key instead of stopping at the first one: item and block
        // description ids, plus each catalogue motif's key from Artwork.motifKey.
        List<String> missing = new ArrayList<>();
        ArtsRegistry.ITEMS.getEntries().forEach(i -> {
            if (!en.has(i.get().getDescriptionId())) missing.add(i.get().getDescriptionId());
        });
        ArtsRegistry.BLOCKS.getEntries().forEach(b -> {
            if (!en.has(b.get().getDescriptionId())) missing.add(b.get().getDescriptionId());
        });
        ArtCatalogue.MOTIFS.all().keySet().forEach(id -> {
            if (!en.has(Artwork.motifKey(id.toString()))) missing.add(Artwork.motifKey(id.toString()));
        });
        h.assertTrue(missing.isEmpty(), "missing en_us keys: " + missing);
        // At least 88 motifs must load from the catalogue.
        h.assertTrue(ArtCatalogue.MOTIFS.all().size() >= 88, "the shipped motifs load: " + ArtCatalogue.MOTIFS.all().size());
        h.succeed();
    }

    // --- medals are struck at the mint -------------------------------------------

    @GameTest(template = ROOM, timeoutTicks = 300)
    public static void portraitDieStrikesMedalsAtTheMint(GameTestHelper h) {
        // The press is claimed under a UUID derived from fixed bytes, which gives it an owner name
        // and a house for the check at the end.
        var at = new BlockPos(1, 1, 1);
        h.setBlock(at, ModRegistry.MINT_PRESS.get());
        var press = (de.pelderix.medici.mint.MintPressBlockEntity) h.getBlockEntity(at);
        press.claim(java.util.UUID.nameUUIDFromBytes("medal".getBytes()), "Patron");
        // The die carries a FINE round artwork of kind medal, and every struck medal must carry an
        // artwork equal to this one.
        var art = new Artwork("medal", "", "", "", "", Quality.FINE, List.of(), "Patron",
                "Master Test", 0, 1, "", "", "round", List.of());

        var die = new ItemStack(ArtsRegistry.PORTRAIT_DIE.get());
        die.set(ArtsRegistry.ARTWORK.get(), art);
        // Slot 0 takes two gold ingots as metal and slot 1 the die; the results are read from
        // slots 2 to 10.
        press.inventory().setStackInSlot(0, new ItemStack(Items.GOLD_INGOT, 2));
        press.inventory().setStackInSlot(1, die);

        // Offers energy twenty times at 1000 each, not simulated; the press keeps as much as it
        // will accept.
        for (int i = 0; i < 20; i++)
            press.energy().receiveEnergy(1000, false);
        h.succeedWhen(() -> {
            int medals = 0;
            for (int slot = 2; slot < 11; slot++) {
                var s = press.inventory().getStackInSlot(slot);
                if (s.is(ArtsRegistry.PORTRAIT_MEDAL.get())) {
                    medals += s.getCount();
                    h.assertTrue(art.equals(s.get(ArtsRegistry.ARTWORK.get())),
                            "the medal carries the patron's artwork");
                }
            }
            // Exactly two medals are expected; the press status is added to the failure text to
            // help explain a shortfall.
            h.assertTrue(medals == 2, "struck 2 portrait medals, have " + medals
                    + ", status " + press.status());
            // A medal is not money: nothing is drawn from the house's share.
            h.assertTrue(Decree.ensureDay(h.getLevel().getServer()).log().stream()
                    .noneMatch(e -> e.house().equals(press.house())),
                    "medals aren't money: nothing is drawn from the house's decree share");
        });
    }

    // --- the patron's face in the fresco -------------------------------------------

    @GameTest(template = ROOM)
    public static void masterworkFrescoShowsThePatronInTheClouds(GameTestHelper h) {
        // Same stone ceiling and 2x2 sky_clouds fresco as the kit test, but at MASTERWORK quality
        // with one patron profile as subject.
        for (int x = 0; x <= 4; x++)
            for (int z = 0; z <= 4; z++) h.setBlock(new BlockPos(x, 3, z), Blocks.STONE);

        var def = ArtCatalogue.motif("medici:fresco/sky_clouds").orElseThrow();
        var patron = new net.minecraft.world.item.component.ResolvableProfile(
                new com.mojang.authlib.GameProfile(
                        java.util.UUID.nameUUIDFromBytes("p".getBytes()), "Patron"));
        var kit = new ItemStack(ArtsRegistry.FRESCO_KIT.get());
        kit.set(ArtsRegistry.ARTWORK.get(), new Artwork("fresco", "medici:fresco/sky_clouds",
                "2x2", "", "", Quality.MASTERWORK, List.of(patron), "Patron", "Master Test",
                0, 1, def.texture().orElseThrow().toString(), "", "rect", List.of()));

        var looking = h.absolutePos(new BlockPos(2, 3, 2));
        h.assertTrue(FrescoKitItem.place(h.getLevel(), looking, Direction.NORTH, kit), "placed");
        var tiles = FrescoKitItem.plan(looking, Direction.NORTH, 2, 2);
        // The layout for a 2 by 2 fresco with one face gives the row and column that should carry
        // it. The tile index is row times 2 plus column, so row 1 column 0 is tile 2, and the test
        // expects plan() to list tiles row by row.
        var expected = de.pelderix.medici.logic.arts.FrescoFaces.layout(2, 2, 1).getFirst();

        int withFaces = 0;
        for (int i = 0; i < tiles.size(); i++) {
            var t = (FrescoTileBlockEntity) h.getLevel().getBlockEntity(tiles.get(i));
            if (t.faces().isEmpty()) continue;
            withFaces++;
            h.assertTrue(i == expected.row() * 2 + expected.col(),
                    "the face is on the tile the layout picked");
            h.assertTrue(t.faces().getFirst().profile().name().orElse("").equals("Patron"),
                    "it's the patron");
            // The client sees it too: the update packet carries the faces.
            var copy = new FrescoTileBlockEntity(tiles.get(i), t.getBlockState());
            copy.handleUpdateTag(t.getUpdateTag(h.getLevel().registryAccess()),
                    h.getLevel().registryAccess());
            h.assertTrue(copy.faces().size() == 1, "the face is in the client update");
        }
        h.assertTrue(withFaces == 1, "one tile carries the one face, got " + withFaces);
        // Flag 3 makes the removals update neighbours and reach clients; the tiles are cleared to
        // air before the test finishes.
        for (var t : tiles) h.getLevel().setBlock(t, net.minecraft.world.level.block.Blocks.AIR
                .defaultBlockState(), 3);
        h.succeed();
    }

    /** A letter of exchange is sealed with the writer's house crest. */
    @GameTest(template = ROOM)
    public static void crestSealsLettersOfExchange(GameTestHelper h) {
        var server = h.getLevel().getServer();
        var rich = h.makeMockServerPlayerInLevel();
        // The crest is tied to the player's house and gives the seal read below as its name and
        // dye colour joined by a bar.
        var house = Houses.of(rich);
        Crests.setForTest(server, house, "lion", net.minecraft.world.item.DyeColor.BLUE);
        // Five ducats equal 500 at 100 each, the amount deposited. The paper is added before
        // writeLetter, which writes a letter for 100.
        rich.getInventory().add(new ItemStack(ModRegistry.DUCAT.get(), 5));
        Bank.deposit(rich, house, 500);
        rich.getInventory().add(new ItemStack(Items.PAPER));

        Bank.writeLetter(rich, house, 100, "", "");
        var letter = ItemStack.EMPTY;
        // Scans the main inventory; if several letters were present, the last one found would be
        // checked.
        for (var s : rich.getInventory().items)
            if (s.is(ModRegistry.LETTER_OF_EXCHANGE.get())) letter = s;
        var d = letter.get(ModRegistry.LETTER.get());
        h.assertTrue(d != null && d.seal().equals("lion|blue"),
                "the letter carries the house crest: " + d);
        h.succeed();
    }
}

/*
 * Builds the table of Venetian building blocks. Each section of init() first sets a current
 * family, then creates Def records through small builders. The builders register a block and its
 * item and append the Def to the shared ALL, BY_ID and FAMILIES tables. Property factories hand
 * out suppliers, so each block gets a fresh Properties object when the registry builds it. Derived
 * shapes copy texture, flags and tool from their material Def, and blocks already registered
 * elsewhere join the table through legacy(). Sections run in a fixed order because later ones read
 * key materials stored in static fields by earlier ones, and tabItems() turns the finished table
 * into tab items.
 */
package de.pelderix.medici.building;

import de.pelderix.medici.building.gondola.Gondolas;
import de.pelderix.medici.registry.DecorBlocks;
import de.pelderix.medici.registry.ModRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * Blocchi da costruzione veneziani. Ogni blocco è <em>dato</em> ({@link Def}), registrato per
 * famiglia; le forme derivate (lastre, scale, muri, ...) si generano da pochi modelli riusabili.
 *
 * <p>I blocchi già presenti ({@link DecorBlocks#ISTRIAN_STONE} ecc.) vengono <em>ereditati</em>
 * nel dataset senza nuova registrazione.
 *
 * <p><b>Forme:</b> {@link #ornament} è il blocco adornato a pezzi sulla griglia 0–16,
 * {@link #facing} la sua variante orientata; {@link #multi} è il blocco multiplo w×h.
 */
public final class BuildingBlocks {
	/**
	 * Every member is static; the private constructor keeps the class from being instantiated.
	 */
	private BuildingBlocks() {
	}

	/** Tabella completa, ereditati compresi, in ordine di dichiarazione. */
	public static final List<Def> ALL = new ArrayList<>();
	/** id → Def. */
	public static final Map<String, Def> BY_ID = new LinkedHashMap<>();
	/** categoria → intitolazione. Ordine di dichiarazione. */
	public static final Map<String, String> FAMILIES = new LinkedHashMap<>();

	/** Item di tab in ordine di registro. */
	static final List<Supplier<? extends Item>> TAB = new ArrayList<>();

	/**
	 * Current family key, read by every Def constructor call in the builders below. It starts
	 * empty, so a Def built before the first family() call would carry an empty family.
	 */
	static String family = "";

	/**
	 * Sets the family that later Defs are stamped with and records its label, so each section
	 * calls it first. Putting an existing key again would replace its label but keep the key's
	 * original position in the LinkedHashMap.
	 */
	static void family(final String key, final String label) {
		family = key;
		FAMILIES.put(key, label);
	}

	/** Fabbriche di materiale: firma + durezza, una volta sola per materiale. */
	static Supplier<BlockBehaviour.Properties> stone(final MapColor c) {
		// Each factory returns a Supplier rather than a Properties object. Properties builder
		// methods change and return the same instance, so later calls such as noOcclusion() or
		// forceSolidOn() for one block must act on the fresh copy made by get(). Stone has
		// hardness 1.5 and blast resistance 6.0, and it needs the right tool to drop.
		return () -> BlockBehaviour.Properties.of().mapColor(c).instrument(NoteBlockInstrument.BASEDRUM)
				.strength(1.5F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.STONE);
	}

	/**
	 * Same recipe as stone, but harder (2.0) and with the mud-brick sound.
	 */
	static Supplier<BlockBehaviour.Properties> brick(final MapColor c) {
		return () -> BlockBehaviour.Properties.of().mapColor(c).instrument(NoteBlockInstrument.BASEDRUM)
				.strength(2.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.MUD_BRICKS);
	}

	/**
	 * Softer than stone (1.2 hardness, 4.0 resistance) and with the calcite sound.
	 */
	static Supplier<BlockBehaviour.Properties> plaster(final MapColor c) {
		return () -> BlockBehaviour.Properties.of().mapColor(c).instrument(NoteBlockInstrument.BASEDRUM)
				.strength(1.2F, 4.0F).requiresCorrectToolForDrops().sound(SoundType.CALCITE);
	}

	/**
	 * Keeps stone's numbers (1.5, 6.0) but swaps in the calcite sound.
	 */
	static Supplier<BlockBehaviour.Properties> marble(final MapColor c) {
		return () -> BlockBehaviour.Properties.of().mapColor(c).instrument(NoteBlockInstrument.BASEDRUM)
				.strength(1.5F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.CALCITE);
	}

	static Supplier<BlockBehaviour.Properties> wood(final MapColor c) {
		// Wood drops without a tool requirement, uses the bass instrument and can be set alight by
		// lava.
		return () -> BlockBehaviour.Properties.of().mapColor(c).instrument(NoteBlockInstrument.BASS)
				.strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava();
	}

	static Supplier<BlockBehaviour.Properties> metal(final MapColor c) {
		// Metal sets no note-block instrument; it has 3.0 hardness and 6.0 resistance, and a tool
		// is required.
		return () -> BlockBehaviour.Properties.of().mapColor(c).strength(3.0F, 6.0F)
				.requiresCorrectToolForDrops().sound(SoundType.METAL);
	}

	static Supplier<BlockBehaviour.Properties> glass() {
		// Copies every setting of vanilla glass into a new Properties object on each get().
		return () -> BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS);
	}

	static Supplier<BlockBehaviour.Properties> wool(final MapColor c) {
		// The one-argument strength(0.8F) sets hardness and resistance alike. There is no tool
		// requirement, and lava can ignite the block.
		return () -> BlockBehaviour.Properties.of().mapColor(c).instrument(NoteBlockInstrument.GUITAR)
				.strength(0.8F).sound(SoundType.WOOL).ignitedByLava();
	}

	static Supplier<BlockBehaviour.Properties> leather(final MapColor c) {
		// Gives exactly the settings of wool(), so a leather block and a wool block of one colour
		// behave alike.
		return () -> BlockBehaviour.Properties.of().mapColor(c).instrument(NoteBlockInstrument.GUITAR)
				.strength(0.8F).sound(SoundType.WOOL).ignitedByLava();
	}

	static Supplier<BlockBehaviour.Properties> mosaic(final MapColor c) {
		// Matches stone's strength and tool rule, but sounds like amethyst and sets no instrument.
		return () -> BlockBehaviour.Properties.of().mapColor(c).strength(1.5F, 6.0F)
				.requiresCorrectToolForDrops().sound(SoundType.AMETHYST);
	}

	static Supplier<BlockBehaviour.Properties> ornament(Supplier<BlockBehaviour.Properties> p) {
		// Wraps a material so each get() also calls noOcclusion(), which stops the block from
		// hiding the faces of its neighbours. Shapes that do not fill the whole cube need this so
		// the faces behind them still render.
		return () -> p.get().noOcclusion();
	}

	static Supplier<BlockBehaviour.Properties> lit(Supplier<BlockBehaviour.Properties> p, final int light) {
		// Like ornament(), but also sets a light level that ignores the block state; every caller
		// here passes 15.
		return () -> p.get().noOcclusion().lightLevel(s -> light);
	}

	/** Registrazione + meta + item (foglia semplice o battente a doppia altezza). */
	static Def reg(final Def d, final Supplier<? extends Block> sup) {
		// Registers the block under d.id, with the supplier left for the registry to call later.
		// It stores the DeferredBlock on the Def, registers an item with the same id and queues
		// that item in TAB, then records the Def through add(). Because the supplier is not run
		// here, the Def's fields can still be changed after reg() returns, as shapes() and the
		// section methods do.
		DeferredBlock<Block> b = ModRegistry.BLOCKS.register(d.id, sup);
		d.block = b;
		// DOOR kinds get a DoubleHighBlockItem, which places both halves of the door; every other
		// kind gets the registry's plain block item.
		TAB.add(d.kind == Def.Kind.DOOR
				? ModRegistry.ITEMS.register(d.id, () -> new DoubleHighBlockItem(b.get(), new Item.Properties()))
				: ModRegistry.ITEMS.registerSimpleBlockItem(d.id, b));
		return add(d);
	}

	static Def add(final Def d) {
		// Appends in call order, and that order becomes the order of tabItems(). An id seen before
		// throws IllegalStateException naming it; by then the new Def is already in ALL and has
		// replaced the earlier entry in BY_ID.
		ALL.add(d);
		if (BY_ID.put(d.id, d) != null)
			throw new IllegalStateException("duplicate building block " + d.id);
		return d;
	}

	/** Blocco già registrato altrove: entra nel dataset senza nuova registrazione né item di tab. */
	static Def legacy(final Def.Kind kind, final String name, final DeferredBlock<? extends Block> b,
			final String tex) {
		// Takes the id from the registry path of the existing block and stamps the current family
		// and the given texture, then marks the Def legacy. Nothing is registered and TAB is not
		// touched, but the Def still lands in ALL, and through ALL in tabItems().
		var d = new Def(family, b.getId().getPath(), name, kind).tex(tex);
		d.block = b;
		d.legacy = true;
		return add(d);
	}

	/** Cubo uniforme, texture dall'id. */
	static Def cube(final String id, final String name, final Supplier<BlockBehaviour.Properties> p) {
		// For example, cube("istrian_quoin", ...) yields a CUBE Def with id and texture both
		// istrian_quoin, and its block is a plain Block built from p.
		return reg(new Def(family, id, name, Def.Kind.CUBE).tex(id), () -> new Block(p.get()));
	}

	/** Cubo con linea d'acqua; faccia superiore dal materiale di base. */
	static Def waterline(final String id, final String name, final Supplier<BlockBehaviour.Properties> p,
			final Def base) {
		// The side texture is the waterline's own id and the top is the base Def's texture, then
		// from(base) is applied. For canal_wall_waterline the top therefore comes out as
		// canal_wall.
		return reg(new Def(family, id, name, Def.Kind.CUBE_TOP).tex(id).top(base.tex).from(base),
				() -> new Block(p.get()));
	}

	/** Cubo direzionale a faccia unica. */
	static Def facingCube(final Def.Kind kind, final String id, final String name,
			final Supplier<BlockBehaviour.Properties> p) {
		// The kind is passed in (FRONT or FLOOR in the calls below) and the block is a
		// FacingCubeBlock. Callers then name the distinct face with front() or top().
		return reg(new Def(family, id, name, kind).tex(id), () -> new FacingCubeBlock(p.get()));
	}

	/** Colonna orientabile sull'asse; testa da {@code id_top}. */
	static Def pillar(final String id, final String name, final Supplier<BlockBehaviour.Properties> p) {
		// For example, larch_beam reads larch_beam on its sides and larch_beam_top on its ends,
		// and the block rotates on its axis as a RotatedPillarBlock.
		return reg(new Def(family, id, name, Def.Kind.PILLAR).tex(id).top(id + "_top"),
				() -> new RotatedPillarBlock(p.get()));
	}

	/** Blocco adornato a pezzi. */
	static Def ornament(final String id, final String name, final Supplier<BlockBehaviour.Properties> p,
			final double[][] boxes, final boolean solid) {
		// The geometry comes from rows of six values on the 0–16 grid. The properties always pass
		// through ornament(p), so the block never occludes, and the model name starts out as the
		// id.
		return reg(new Def(family, id, name, Def.Kind.MODEL).model(id),
				() -> new OrnamentBlock(ornament(p).get(), boxes, solid));
	}

	/** Pezzo adornato sull'orientamento orizzontale (FACING). */
	static Def facing(final String id, final String name, final Supplier<BlockBehaviour.Properties> p,
			final double[][] boxes, final boolean solid, final boolean wall) {
		// Horizontal-facing counterpart of ornament(). The solid and wall flags go straight to
		// FacingOrnamentBlock, and the model stays the id unless a caller replaces it with
		// model().
		return reg(new Def(family, id, name, Def.Kind.FACING_MODEL).model(id),
				() -> new FacingOrnamentBlock(ornament(p).get(), boxes, solid, wall));
	}

	/** Blocco multiplo w×h; i pavimenti restano opachi, gli altri in cutout. */
	static Def multi(final String id, final String name, final Supplier<BlockBehaviour.Properties> p,
			final int w, final int h, final MultiBlockPiece.Style style) {
		// The texture defaults to the id. w and h are stored on the Def and also passed to the
		// MultiBlockPiece; ogee_window, for example, is 1 wide and 2 high.
		var d = new Def(family, id, name, Def.Kind.MULTI).tex(id);
		d.width = w;
		d.height = h;
		// Any style other than FLOOR is flagged cutout and also built through ornament(p), so it
		// does not occlude.
		if (style != MultiBlockPiece.Style.FLOOR)
			d.cutout();
		var props = style == MultiBlockPiece.Style.FLOOR ? p : ornament(p);
		// PushReaction.BLOCK stops pistons from moving any piece of a multi-block.
		return reg(d, () -> new MultiBlockPiece(props.get().pushReaction(PushReaction.BLOCK), w, h, style));
	}

	/** Le forme derivate di un materiale, che ne ereditano texture, durezza e attrezzo. */
	static List<Def> shapes(final Def mat, final String stem, final String name,
			final Supplier<BlockBehaviour.Properties> p, final Def.Kind... kinds) {
		// Builds one derived block per kind, in argument order, appending a suffix to both the
		// stem and the name. For example, stem venetian_brick with SLAB gives id
		// venetian_brick_slab and display name Venetian Brick Slab.
		var out = new ArrayList<Def>();
		for (var k : kinds) {
			Def d = switch (k) {
				case SLAB -> reg(new Def(family, stem + "_slab", name + " Slab", k), () -> new SlabBlock(p.get()));
				// Stairs need the material's default state. mat.get() runs inside the supplier, so
				// mat only has to resolve when the registry runs the supplier, not when shapes()
				// is called.
				case STAIRS -> reg(new Def(family, stem + "_stairs", name + " Stairs", k),
						() -> new net.minecraft.world.level.block.StairBlock(mat.get().defaultBlockState(), p.get()));
				// Walls, fences and gates call forceSolidOn() on their own fresh Properties copy.
				case WALL -> reg(new Def(family, stem + "_wall", name + " Wall", k),
						() -> new net.minecraft.world.level.block.WallBlock(p.get().forceSolidOn()));
				case VSLAB -> reg(new Def(family, stem + "_vertical_slab", name + " Vertical Slab", k),
						() -> new VerticalSlabBlock(p.get()));
				case FENCE -> reg(new Def(family, stem + "_fence", name + " Fence", k),
						() -> new FenceBlock(p.get().forceSolidOn()));
				// Gates use the spruce wood type, which sets their opening and closing sounds.
				case GATE -> reg(new Def(family, stem + "_fence_gate", name + " Fence Gate", k),
						() -> new FenceGateBlock(net.minecraft.world.level.block.state.properties.WoodType.SPRUCE,
								p.get().forceSolidOn()));
				// Doors are cutout, do not occlude and are destroyed when pushed. Since their kind
				// is DOOR, reg() gives them a DoubleHighBlockItem.
				case DOOR -> reg(new Def(family, stem + "_door", name + " Door", k).cutout(),
						() -> new DoorBlock(net.minecraft.world.level.block.state.properties.BlockSetType.SPRUCE,
								p.get().noOcclusion().pushReaction(PushReaction.DESTROY)));
				case TRAPDOOR -> reg(new Def(family, stem + "_trapdoor", name + " Trapdoor", k).cutout(),
						() -> new TrapDoorBlock(net.minecraft.world.level.block.state.properties.BlockSetType.SPRUCE,
								p.get().noOcclusion()));
				// Kinds with no branch here, such as CUBE or PILLAR, throw
				// IllegalArgumentException naming the kind.
				default -> throw new IllegalArgumentException(k.name());
			};
			// After registration each shape takes the material's texture, top, stone flag and
			// tool, overwriting what its own Def started with, and then from(mat) is applied. A
			// slab of mossy_istrian_stone, for example, uses that cube's texture name. A flag set
			// on mat after this call is not copied.
			d.shape = true;
			d.tex = mat.tex;
			d.top = mat.top;
			d.stone = mat.stone;
			d.tool = mat.tool;
			d.from(mat);
			out.add(d);
		}
		return out;
	}

	/** Box pieno sulla griglia 0–16. */
	static final double[][] SLAB_TALL = { { 0, 0, 0, 16, 16, 16 } };

	// ---- Aggregati pubblici ----

	/** I colori di intonaco. */
	public static final List<String> PLASTER_COLOURS = List.of("venetian_red", "ochre", "rose", "salmon", "cream",
			"terracotta", "sage", "white");
	/** I marmi. */
	public static final List<String> MARBLES = List.of("carrara_marble", "antique_green_marble",
			"verona_pink_marble", "porphyry", "black_gold_marble");
	/**
	 * Seven painted pole colours; waterfront() makes one mooring pole for each, beside the legacy
	 * plain pole.
	 */
	public static final List<String> POLE_COLOURS = List.of("blue", "green", "yellow", "black", "teal", "orange",
			"purple");
	/**
	 * Eight awning colours; street() builds one market awning for each, all sharing the
	 * market_awning model.
	 */
	public static final List<String> AWNING_COLOURS = List.of("red", "blue", "green", "yellow", "orange", "purple",
			"black", "brown");
	/**
	 * Four stained glass colours; windows() turns each into a glass block and a pane.
	 */
	public static final List<String> GLASS_COLOURS = List.of("red", "blue", "amber", "green");

	// Materiali chiave, riferiti dalle famiglie successive.
	public static Def ISTRIAN, POLISHED_ISTRIAN, VENETIAN_BRICKS, LARCH_PLANKS, WALNUT_PLANKS, TRACHYTE, CARRARA,
			LEADED_GLASS, COMPASS_ROSE, OGEE_WINDOW;

	/** Nome umano da un id (crimson_damask → "Crimson Damask"). */
	static String title(final String id) {
		// Splits the id on underscores and upper-cases the first letter of each part, joining the
		// parts with spaces. Every part must be non-empty: an empty id, a doubled underscore or a
		// leading underscore leaves an empty part, and charAt(0) then throws. A trailing
		// underscore is dropped by split.
		var sb = new StringBuilder();
		for (final var w : id.split("_")) {
			if (!sb.isEmpty())
				sb.append(' ');
			sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
		}
		return sb.toString();
	}

	/** Costruzione di tutti i blocchi, in dichiarazione di categoria. */
	public static void init() {
		// A non-empty ALL means the tables are already built, so a second call returns at once
		// instead of registering every id again.
		if (!ALL.isEmpty())
			return; // idempotente
		// The order matters. tracery() reads POLISHED_ISTRIAN; roofs() reads VENETIAN_BRICKS;
		// waterfront(), bridges(), street() and windows() read ISTRIAN; interiors() reads CARRARA
		// and the white entry of PLASTERS. Each of these is set by an earlier section.
		istrian();
		brick();
		plaster();
		tracery();
		marble();
		terrazzo();
		mosaic();
		roofs();
		waterfront();
		bridges();
		street();
		windows();
		wood();
		interiors();
	}

	// ---------------------------------------------------------------------
	// Pietra d'Istria.
	// ---------------------------------------------------------------------

	static void istrian() {
		// The plain Istrian cube, slab and stairs come from DecorBlocks as legacy entries, so
		// shapes() adds only the wall and the vertical slab.
		family("istrian", "Istrian stone");
		final var p = stone(MapColor.QUARTZ);
		// ISTRIAN is kept for the from() calls below and for several later sections.
		ISTRIAN = legacy(Def.Kind.CUBE, "Istrian Stone", DecorBlocks.ISTRIAN_STONE, "istrian_stone");
		legacy(Def.Kind.SLAB, "Istrian Stone Slab", DecorBlocks.ISTRIAN_STONE_SLAB, "istrian_stone").from(ISTRIAN);
		legacy(Def.Kind.STAIRS, "Istrian Stone Stairs", DecorBlocks.ISTRIAN_STONE_STAIRS, "istrian_stone").from(ISTRIAN);
		shapes(ISTRIAN, "istrian_stone", "Istrian Stone", p, Def.Kind.WALL, Def.Kind.VSLAB);

		// The polished and ashlar cubes get all four shapes and call from(ISTRIAN). The cracked
		// and mossy cubes below get the same shapes but no from() call.
		POLISHED_ISTRIAN = cube("polished_istrian_stone", "Polished Istrian Stone", p).from(ISTRIAN);
		shapes(POLISHED_ISTRIAN, "polished_istrian_stone", "Polished Istrian Stone", p,
				Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.WALL, Def.Kind.VSLAB);

		final var ashlar = cube("istrian_ashlar", "Istrian Ashlar", p).from(ISTRIAN);
		shapes(ashlar, "istrian_ashlar", "Istrian Ashlar", p, Def.Kind.SLAB, Def.Kind.STAIRS,
				Def.Kind.WALL, Def.Kind.VSLAB);

		final var cracked = cube("cracked_istrian_stone", "Cracked Istrian Stone", p);
		shapes(cracked, "cracked_istrian_stone", "Cracked Istrian Stone", p, Def.Kind.SLAB,
				Def.Kind.STAIRS, Def.Kind.WALL, Def.Kind.VSLAB);
		final var mossy = cube("mossy_istrian_stone", "Mossy Istrian Stone", p);
		shapes(mossy, "mossy_istrian_stone", "Mossy Istrian Stone", p, Def.Kind.SLAB,
				Def.Kind.STAIRS, Def.Kind.WALL, Def.Kind.VSLAB);

		// The three base boxes narrow as they rise, from full width to the 2–14 width of the shaft
		// box. Base, shaft and capitals are all solid non-occluding ornaments.
		ornament("istrian_column_base", "Istrian Column Base", p,
				new double[][] { { 0, 0, 0, 16, 3, 16 }, { 1, 3, 1, 15, 6, 15 }, { 2, 6, 2, 14, 16, 14 } }, true)
				.from(ISTRIAN);
		ornament("istrian_column_shaft", "Istrian Column Shaft", p,
				new double[][] { { 2, 0, 2, 14, 16, 14 } }, true).from(ISTRIAN);
		ornament("istrian_column_capital", "Istrian Column Capital", p,
				new double[][] { { 2, 0, 2, 14, 8, 14 }, { 1, 8, 1, 15, 12, 15 }, { 0, 12, 0, 16, 16, 16 } }, true)
				.from(ISTRIAN);
		// The Corinthian capital differs from the plain one only in splitting its lower boxes at 6
		// instead of 8.
		ornament("istrian_corinthian_capital", "Istrian Corinthian Capital", p,
				new double[][] { { 2, 0, 2, 14, 6, 14 }, { 1, 6, 1, 15, 12, 15 }, { 0, 12, 0, 16, 16, 16 } }, true)
				.from(ISTRIAN);
		cube("istrian_quoin", "Istrian Quoin", p).from(ISTRIAN);

		// The last two flags are solid and wall. String course and sill pass wall true; cornice
		// and keystone pass false.
		facing("istrian_dentil_cornice", "Istrian Dentil Cornice", p,
				new double[][] { { 0, 0, 8, 16, 9, 16 }, { 0, 9, 2, 16, 12, 16 }, { 0, 12, 0, 16, 16, 16 } },
				true, false).from(ISTRIAN);
		facing("istrian_string_course", "Istrian String Course", p,
				new double[][] { { 0, 0, 12, 16, 5, 16 } }, true, true).from(ISTRIAN);
		facing("istrian_window_sill", "Istrian Window Sill", p,
				new double[][] { { 0, 0, 10, 16, 5, 16 } }, true, true).from(ISTRIAN);
		facing("istrian_keystone", "Istrian Keystone", p,
				new double[][] { { 0, 0, 2, 16, 16, 16 }, { 4, 0, 0, 12, 16, 2 } }, true, false).from(ISTRIAN);

		// front() names the carved face. A second tex() call, after facingCube()'s own tex(id),
		// sets the other faces to polished Istrian stone.
		facingCube(Def.Kind.FRONT, "istrian_roundel", "Carved Istrian Roundel", p).front("istrian_roundel")
				.tex("polished_istrian_stone").from(ISTRIAN);
		facingCube(Def.Kind.FRONT, "istrian_lion_relief", "Winged Lion Relief", p).front("istrian_lion_relief")
				.tex("polished_istrian_stone").from(ISTRIAN);
	}

	// ---------------------------------------------------------------------
	// Mattone veneziano.
	// ---------------------------------------------------------------------

	static void brick() {
		// VENETIAN_BRICKS gets slab, stairs and wall. Its shape stem is singular (venetian_brick)
		// while the cube id is plural.
		family("brick", "Venetian brick");
		final var p = brick(MapColor.COLOR_RED);
		VENETIAN_BRICKS = cube("venetian_bricks", "Venetian Bricks", p);
		shapes(VENETIAN_BRICKS, "venetian_brick", "Venetian Brick", p, Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.WALL);
		// Each row holds cube id, shape stem and singular name, and the cube name adds an s. The
		// first row thus gives Large Venetian Bricks and large_venetian_brick_slab.
		for (final var v : new String[][] {
				{ "large_venetian_bricks", "large_venetian_brick", "Large Venetian Brick" },
				{ "herringbone_bricks", "herringbone_brick", "Herringbone Brick" },
				{ "worn_venetian_bricks", "worn_venetian_brick", "Worn Venetian Brick" },
				{ "plastered_venetian_bricks", "plastered_venetian_brick", "Half-Plastered Venetian Brick" },
				{ "sooty_venetian_bricks", "sooty_venetian_brick", "Sooty Venetian Brick" } }) {
			var m = cube(v[0], v[2] + "s", p);
			// Only the large and herringbone variants call from(VENETIAN_BRICKS); the worn,
			// half-plastered and sooty ones do not.
			if (v[0].startsWith("large") || v[0].startsWith("herring"))
				m.from(VENETIAN_BRICKS);
			shapes(m, v[1], v[2], p, Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.WALL);
		}
		// Both arches have a top band and two side posts 3 wide. The pointed arch has a thinner
		// top band (12–16) and taller posts that start at 3 instead of 5.
		facing("venetian_brick_arch", "Venetian Brick Arch", p,
				new double[][] { { 0, 10, 0, 16, 16, 16 }, { 0, 5, 0, 3, 10, 16 }, { 13, 5, 0, 16, 10, 16 } },
				true, false).from(VENETIAN_BRICKS);
		facing("pointed_brick_arch", "Pointed Brick Arch", p,
				new double[][] { { 0, 12, 0, 16, 16, 16 }, { 0, 3, 0, 3, 12, 16 }, { 13, 3, 0, 16, 12, 16 } },
				true, false).from(VENETIAN_BRICKS);
		cube("brick_stone_banding", "Brick-and-Stone Banding", p).from(VENETIAN_BRICKS);
	}

	// ---------------------------------------------------------------------
	// Marmorino — un intonaco per colore.
	// ---------------------------------------------------------------------

	static MapColor plasterColour(final String c) {
		// white, and any key not listed, falls through to SNOW.
		return switch (c) {
			case "venetian_red" -> MapColor.COLOR_RED;
			case "ochre" -> MapColor.COLOR_YELLOW;
			case "rose" -> MapColor.COLOR_PINK;
			case "salmon" -> MapColor.TERRACOTTA_PINK;
			case "cream" -> MapColor.SAND;
			case "terracotta" -> MapColor.TERRACOTTA_ORANGE;
			case "sage" -> MapColor.TERRACOTTA_GREEN;
			default -> MapColor.SNOW;
		};
	}

	/** Intonaco base per colore. */
	public static final java.util.Map<String, Def> PLASTERS = new LinkedHashMap<>();

	static void plaster() {
		family("plaster", "Marmorino plaster");
		// For each colour, in this order: the base cube (the legacy block for venetian_red), slab,
		// stairs, vertical slab, corner trim, peeling cube and waterline cube.
		for (final var c : PLASTER_COLOURS) {
			final var p = plaster(plasterColour(c));
			final var n = title(c);
			var m = c.equals("venetian_red")
					? legacy(Def.Kind.CUBE, "Venetian Red Plaster", DecorBlocks.VENETIAN_RED_PLASTER, "venetian_red_plaster")
					: cube(c + "_plaster", n + " Plaster", p);
			// stone is set before shapes() runs, so the copied flag reaches the slab, stairs and
			// vertical slab; it is set on the legacy venetian_red Def too.
			m.stone = true;
			// PLASTERS keeps the order of PLASTER_COLOURS; interiors() reads its white entry.
			PLASTERS.put(c, m);
			shapes(m, c + "_plaster", n + " Plaster", p, Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.VSLAB);
			// The corner trim is a pillar whose ends use the base plaster texture rather than
			// pillar()'s id plus _top, so it is built with reg() directly.
			reg(new Def(family, c + "_plaster_corner", n + " Plaster Corner Trim", Def.Kind.PILLAR)
					.tex(c + "_plaster_corner").top(c + "_plaster").from(m), () -> new RotatedPillarBlock(p.get()));
			cube("peeling_" + c + "_plaster", "Peeling " + n + " Plaster", p);
			// The waterline's top comes from m.tex; for venetian_red that is the legacy texture
			// venetian_red_plaster.
			waterline(c + "_plaster_waterline", n + " Plaster with Waterline", p, m);
		}
	}

	// ---------------------------------------------------------------------
	// Traforatura gotica.
	// ---------------------------------------------------------------------

	static void tracery() {
		// Tracery uses quartz-coloured stone and calls from(POLISHED_ISTRIAN), so istrian() must
		// already have run.
		family("tracery", "Gothic tracery");
		final var p = stone(MapColor.QUARTZ);
		// Sizes are width × height: ogee window 1×2, multi-light window 3×2, arcades 1×2 and 1×3,
		// doorway 2×3. Every PANEL and FRAME piece is cutout.
		OGEE_WINDOW = multi("ogee_window", "Ogee Window", p, 1, 2, MultiBlockPiece.Style.PANEL)
				.from(POLISHED_ISTRIAN);
		multi("trefoil_window", "Trefoil Window", p, 1, 1, MultiBlockPiece.Style.PANEL).from(POLISHED_ISTRIAN);
		multi("quatrefoil_window", "Quatrefoil Window", p, 1, 1, MultiBlockPiece.Style.PANEL).from(POLISHED_ISTRIAN);
		cube("quatrefoil_panel", "Quatrefoil Panel", p).from(POLISHED_ISTRIAN);
		multi("multi_light_window", "Multi-Light Window", p, 3, 2, MultiBlockPiece.Style.PANEL).from(POLISHED_ISTRIAN);
		multi("pointed_arcade", "Pointed Arcade", p, 1, 2, MultiBlockPiece.Style.FRAME).from(POLISHED_ISTRIAN);
		multi("tall_pointed_arcade", "Tall Pointed Arcade", p, 1, 3, MultiBlockPiece.Style.FRAME).from(POLISHED_ISTRIAN);
		multi("ogee_doorway", "Ogee Doorway", p, 2, 3, MultiBlockPiece.Style.FRAME).from(POLISHED_ISTRIAN);

		// The balustrade is a FenceBlock with the non-occluding stone properties plus
		// forceSolidOn(). It has kind BALUSTRADE and its own model and texture.
		reg(new Def(family, "quatrefoil_balustrade", "Quatrefoil Balustrade", Def.Kind.BALUSTRADE)
				.model("quatrefoil_balustrade").tex("quatrefoil_balustrade").cutout().from(POLISHED_ISTRIAN),
				() -> new FenceBlock(ornament(p).get().forceSolidOn()));

		// Cable moulding repeats the string course box and takes the istrian_string_course model
		// through model(), passing key 0 and cable_moulding to retex().
		facing("cable_moulding", "Cable Moulding", p, new double[][] { { 0, 0, 12, 16, 5, 16 } }, true, true)
				.model("istrian_string_course").retex("0", "cable_moulding").from(POLISHED_ISTRIAN);
		// The balcony slab shows balcony_slab_side on its sides and polished Istrian stone on top.
		// Its stone flag is set on the returned Def after reg(), since it does not pass through
		// shapes().
		final var balcony = reg(new Def(family, "balcony_slab", "Balcony Slab", Def.Kind.SLAB)
				.tex("balcony_slab_side").top("polished_istrian_stone").from(POLISHED_ISTRIAN),
				() -> new net.minecraft.world.level.block.SlabBlock(p.get()));
		balcony.stone = true;
	}

	// ---------------------------------------------------------------------
	// Marmi bizantini.
	// ---------------------------------------------------------------------

	static MapColor marbleColour(final String m) {
		// carrara_marble, and any key not listed, falls through to SNOW.
		return switch (m) {
			case "antique_green_marble" -> MapColor.COLOR_GREEN;
			case "verona_pink_marble" -> MapColor.COLOR_PINK;
			case "porphyry" -> MapColor.COLOR_PURPLE;
			case "black_gold_marble" -> MapColor.COLOR_BLACK;
			default -> MapColor.SNOW;
		};
	}

	static void marble() {
		family("marble", "Byzantine marbles");
		// Each marble gets a raw cube with slab, stairs and wall, then a polished cube with slab,
		// stairs and vertical slab; the polished cube calls from(raw).
		for (final var m : MARBLES) {
			final var p = marble(marbleColour(m));
			// Three names are written out by hand and the rest come from title(); porphyry gives
			// Porphyry and antique_green_marble gives Antique Green Marble.
			final var n = switch (m) {
				case "carrara_marble" -> "Carrara Marble";
				case "verona_pink_marble" -> "Verona Pink Marble";
				case "black_gold_marble" -> "Black-and-Gold Marble";
				default -> title(m);
			};
			var raw = cube(m, n, p);
			// CARRARA is assigned on the first pass, since carrara_marble heads MARBLES. It is
			// read after the loop and by interiors().
			if (m.equals("carrara_marble"))
				CARRARA = raw;
			shapes(raw, m, n, p, Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.WALL);
			final var pol = cube("polished_" + m, "Polished " + n, p).from(raw);
			shapes(pol, "polished_" + m, "Polished " + n, p, Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.VSLAB);
		}
		final var p = marble(MapColor.SNOW);
		ornament("byzantine_capital", "Byzantine Capital", p,
				new double[][] { { 1, 0, 1, 15, 10, 15 }, { 0, 10, 0, 16, 16, 16 } }, true).from(CARRARA);
		facingCube(Def.Kind.FRONT, "marble_roundel", "Porphyry Roundel", p).front("marble_roundel")
				.tex("polished_carrara_marble").from(CARRARA);
		// Six inlaid floors; inlaid_marble_wheel, for example, is named Inlaid Marble Floor
		// (Wheel).
		for (final var pat : List.of("wheel", "star", "squares", "chevron", "hexagon", "lozenge"))
			cube("inlaid_marble_" + pat, "Inlaid Marble Floor (" + title(pat) + ")", p).from(CARRARA);
		cube("lozenge_marble_facade", "Pink-and-White Lozenge Facade",
				marble(MapColor.COLOR_PINK)).from(CARRARA);
	}

	// ---------------------------------------------------------------------
	// Terrazzo.
	// ---------------------------------------------------------------------

	static void terrazzo() {
		// Rose and green come from DecorBlocks; black, ivory and mosaic terrazzo are new cubes,
		// each with its own map colour.
		family("terrazzo", "Terrazzo");
		final var rose = legacy(Def.Kind.CUBE, "Rose Terrazzo", DecorBlocks.ROSE_TERRAZZO, "rose_terrazzo");
		final var green = legacy(Def.Kind.CUBE, "Green Terrazzo", DecorBlocks.GREEN_TERRAZZO, "green_terrazzo");
		final var black = cube("black_terrazzo", "Black Terrazzo", stone(MapColor.TERRACOTTA_BLACK));
		final var ivory = cube("ivory_terrazzo", "Ivory Terrazzo", stone(MapColor.TERRACOTTA_WHITE));
		final var mos = cube("mosaic_terrazzo", "Mosaic Terrazzo", stone(MapColor.TERRACOTTA_LIGHT_GRAY));
		// Each of the five gets only a slab, always built from TERRACOTTA_WHITE stone whatever the
		// cube's own colour. Stem and name are the Def's id and name, so the legacy ids are used
		// as they stand.
		for (final var t : List.of(rose, green, black, ivory, mos))
			shapes(t, t.id, t.name, stone(MapColor.TERRACOTTA_WHITE), Def.Kind.SLAB);
		// The border strip shows terrazzo_border on top and terrazzo on its other faces.
		facingCube(Def.Kind.FLOOR, "terrazzo_border", "Terrazzo Border Strip",
				stone(MapColor.TERRACOTTA_WHITE)).top("terrazzo_border").tex("terrazzo").from(mos);
		// A 3×3 FLOOR piece, so it stays opaque. The tex() call after multi() replaces the id
		// texture with ivory_terrazzo.
		COMPASS_ROSE = multi("compass_rose", "Compass-Rose Inlay", stone(MapColor.TERRACOTTA_WHITE),
				3, 3, MultiBlockPiece.Style.FLOOR).tex("ivory_terrazzo").from(ivory);
	}

	// ---------------------------------------------------------------------
	// Mosaici d'oro.
	// ---------------------------------------------------------------------

	static void mosaic() {
		// Gold-leaf mosaic is legacy. The vine border and dome panel call from(gold); the blue and
		// star vault mosaics do not.
		family("mosaic", "Gold mosaic");
		final var gold = legacy(Def.Kind.CUBE, "Gold-Leaf Mosaic", DecorBlocks.GOLD_LEAF_MOSAIC, "gold_leaf_mosaic");
		cube("blue_mosaic", "Blue Mosaic", mosaic(MapColor.LAPIS));
		// The star vault has kind GLINT and star_vault_glint as its top texture, and its block is
		// built directly from lapis-coloured mosaic properties.
		reg(new Def(family, "star_vault_mosaic", "Star Vault Mosaic", Def.Kind.GLINT)
				.tex("star_vault_mosaic").top("star_vault_glint"),
				() -> new Block(mosaic(MapColor.LAPIS).get()));
		cube("vine_border_mosaic", "Vine Border Mosaic", mosaic(MapColor.GOLD)).from(gold);
		facing("mosaic_dome_panel", "Mosaic Dome Panel", mosaic(MapColor.GOLD),
				new double[][] { { 0, 0, 2, 16, 16, 14 } }, true, false).from(gold);
	}

	// ---------------------------------------------------------------------
	// Coperture — terracotta, piombo e legno.
	// ---------------------------------------------------------------------

	static void roofs() {
		family("roof", "Roofs");
		// Roof tiles use an inline recipe: 1.25 hardness, 4.2 resistance and the decorated-pot
		// sound. interiors() repeats the same recipe as cotto.
		final Supplier<BlockBehaviour.Properties> p = () -> BlockBehaviour.Properties.of()
				.mapColor(MapColor.TERRACOTTA_ORANGE).instrument(NoteBlockInstrument.BASEDRUM).strength(1.25F, 4.2F)
				.requiresCorrectToolForDrops().sound(SoundType.DECORATED_POT);
		final var tiles = cube("terracotta_roof_tiles", "Terracotta Roof Tiles", p);
		shapes(tiles, "terracotta_roof_tile", "Terracotta Roof Tile", p, Def.Kind.SLAB, Def.Kind.STAIRS);
		// Ridge, hip and eave call from(tiles); the hip is a plain ornament with no facing.
		facing("terracotta_roof_ridge", "Terracotta Roof Ridge", p,
				new double[][] { { 0, 0, 4, 16, 6, 12 } }, true, false).from(tiles);
		ornament("terracotta_roof_hip", "Terracotta Roof Hip", p,
				new double[][] { { 2, 0, 2, 14, 5, 14 } }, true).from(tiles);
		facing("terracotta_roof_eave", "Terracotta Roof Eave", p,
				new double[][] { { 0, 2, 0, 16, 8, 16 } }, true, false).from(tiles);

		// Lead is grey metal. The sheet gets slab and stairs, and the cupola stacks three boxes
		// that narrow upward.
		final var lead = metal(MapColor.COLOR_GRAY);
		final var sheet = cube("lead_sheet", "Lead Sheet Roofing", lead);
		shapes(sheet, "lead_sheet", "Lead Sheet", lead, Def.Kind.SLAB, Def.Kind.STAIRS);
		ornament("lead_dome", "Lead Cupola", lead,
				new double[][] { { 1, 0, 1, 15, 6, 15 }, { 3, 6, 3, 13, 10, 13 }, { 5, 10, 5, 11, 16, 11 } }, true)
				.from(sheet);
		// One chimney pot per shape name, each with the same 2–14 box, terracotta-orange brick
		// properties and from(VENETIAN_BRICKS).
		for (final var pot : List.of("bell", "funnel", "crown", "lantern"))
			ornament(pot + "_chimney_pot", title(pot) + " Chimney Pot", brick(MapColor.TERRACOTTA_ORANGE),
					new double[][] { { 2, 0, 2, 14, 16, 14 } }, true).from(VENETIAN_BRICKS);

		// Larch deck, loggia post and pergola beam use wood properties and call axe(), with no
		// from() call.
		cube("larch_deck", "Larch Deck", wood(MapColor.TERRACOTTA_YELLOW)).axe();
		ornament("loggia_post", "Loggia Post", wood(MapColor.TERRACOTTA_YELLOW),
				new double[][] { { 6, 0, 6, 10, 16, 10 } }, true).axe();
		facing("pergola_beam", "Pergola Beam", wood(MapColor.TERRACOTTA_YELLOW),
				new double[][] { { 6, 12, 0, 10, 16, 16 } }, true, false).axe();
	}

	// ---------------------------------------------------------------------
	// Fondamenta e canali — scalere, pali, cancelli d'acqua.
	// ---------------------------------------------------------------------

	static void waterfront() {
		family("waterfront", "Waterfront");
		// Canal wall in brown stone gets all four shapes, plus a waterline cube whose top is
		// canal_wall.
		final var p = stone(MapColor.TERRACOTTA_BROWN);
		final var canal = cube("canal_wall", "Canal Wall", p);
		shapes(canal, "canal_wall", "Canal Wall", p, Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.WALL, Def.Kind.VSLAB);
		waterline("canal_wall_waterline", "Canal Wall with Waterline", p, canal);

		// Quay paving is quartz stone with from(ISTRIAN). Its edge strip shows quay_edge on top
		// and quay_paving elsewhere.
		final var quay = cube("quay_paving", "Quay Paving", stone(MapColor.QUARTZ)).from(ISTRIAN);
		shapes(quay, "quay_paving", "Quay Paving", stone(MapColor.QUARTZ), Def.Kind.SLAB, Def.Kind.STAIRS);
		facingCube(Def.Kind.FLOOR, "quay_edge", "Quay Edge", stone(MapColor.QUARTZ)).top("quay_edge")
				.tex("quay_paving").from(quay);
		// Water steps are a second stairs block on the legacy Istrian cube. ISTRIAN.get() runs
		// inside the supplier, at registration time.
		reg(new Def(family, "water_steps", "Water Steps", Def.Kind.STAIRS).tex("water_steps").from(ISTRIAN),
				() -> new net.minecraft.world.level.block.StairBlock(ISTRIAN.get().defaultBlockState(),
						stone(MapColor.QUARTZ).get()));
		// The plain mooring pole is legacy. The coloured poles below are new MooringPoleBlocks
		// with inline properties: strength 2.0, wood sound, lava ignition, no occlusion and no
		// tool requirement.
		legacy(Def.Kind.POLE, "Mooring Pole", DecorBlocks.MOORING_POLE, "mooring_pole").axe();
		for (final var c : POLE_COLOURS) {
			reg(new Def(family, c + "_mooring_pole", title(c) + " Mooring Pole", Def.Kind.POLE)
					.tex(c + "_mooring_pole").axe(),
					() -> new de.pelderix.medici.decor.MooringPoleBlock(
							BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F)
									.sound(SoundType.WOOD).ignitedByLava().noOcclusion()));
		}
		// The mooring ring is non-solid and wall-mounted (solid false, wall true), with no from()
		// or tool call.
		facing("mooring_ring", "Mooring Ring", metal(MapColor.METAL),
				new double[][] { { 5, 1, 14, 11, 10, 16 } }, false, true);
		// The water gate has kind DOOR, so reg() gives it a double-high item. It copies vanilla
		// iron door properties and uses the IRON block set type.
		reg(new Def(family, "water_gate", "Water Gate", Def.Kind.DOOR).tex("water_gate").cutout(),
				() -> new DoorBlock(net.minecraft.world.level.block.state.properties.BlockSetType.IRON,
						BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_DOOR).noOcclusion()));
		// A wooden beam box covering heights 9 to 16 over the full block, with axe().
		facing("covered_passage_arch", "Covered Passage Beam", wood(MapColor.COLOR_BROWN),
				new double[][] { { 0, 9, 0, 16, 16, 16 } }, true, false).axe();
	}

	// ---------------------------------------------------------------------
	// Ponti — pietra, legno, ferro.
	// ---------------------------------------------------------------------

	static void bridges() {
		family("bridge", "Bridges");
		// The bridge arch repeats the Venetian brick arch boxes and takes its model, with key 0
		// set to polished Istrian stone.
		final var p = stone(MapColor.QUARTZ);
		facing("bridge_arch", "Bridge Arch", p,
				new double[][] { { 0, 10, 0, 16, 16, 16 }, { 0, 5, 0, 3, 10, 16 }, { 13, 5, 0, 16, 10, 16 } },
				true, false).model("venetian_brick_arch").retex("0", "polished_istrian_stone").from(ISTRIAN);
		// Steps and parapet are built with reg() directly, which gives them ids and textures of
		// their own; shapes() would name them after a stem.
		reg(new Def(family, "bridge_steps", "Bridge Steps", Def.Kind.STAIRS).tex("bridge_steps").from(ISTRIAN),
				() -> new net.minecraft.world.level.block.StairBlock(ISTRIAN.get().defaultBlockState(), p.get()));
		reg(new Def(family, "bridge_parapet", "Bridge Parapet", Def.Kind.WALL).tex("bridge_parapet").from(ISTRIAN),
				() -> new net.minecraft.world.level.block.WallBlock(p.get().forceSolidOn()));
		// The larch deck and rail both reuse the larch_deck texture; the deck is a SlabBlock and
		// the rail a FenceBlock.
		final var w = wood(MapColor.TERRACOTTA_YELLOW);
		reg(new Def(family, "larch_bridge_deck", "Larch Bridge Deck", Def.Kind.SLAB).tex("larch_deck").axe(),
				() -> new net.minecraft.world.level.block.SlabBlock(w.get()));
		reg(new Def(family, "larch_bridge_rail", "Larch Bridge Rail", Def.Kind.FENCE).tex("larch_deck").axe(),
				() -> new FenceBlock(w.get().forceSolidOn()));
		// The lantern post is metal, does not occlude and gives light level 15 in every state.
		ornament("bridge_lantern_post", "Bridge Lantern Post", lit(metal(MapColor.METAL), 15),
				new double[][] { { 5, 0, 5, 11, 16, 11 } }, true);
		// The iron railing is a PANE built as an IronBarsBlock with vanilla iron bar properties.
		reg(new Def(family, "iron_railing", "Iron Railing", Def.Kind.PANE).tex("iron_railing").cutout(),
				() -> new net.minecraft.world.level.block.IronBarsBlock(
						BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BARS)));
	}

	// ---------------------------------------------------------------------
	// Campi e calli — il pavimento di trachite e il mobilio.
	// ---------------------------------------------------------------------

	static void street() {
		family("street", "Square and street");
		// Trachyte uses deepslate-coloured stone. Paving and setts get slab and stairs, flags get
		// only a slab, and setts and flags call from(TRACHYTE).
		final var p = stone(MapColor.DEEPSLATE);
		TRACHYTE = cube("trachyte_paving", "Trachyte Paving", p);
		shapes(TRACHYTE, "trachyte_paving", "Trachyte Paving", p, Def.Kind.SLAB, Def.Kind.STAIRS);
		final var setts = cube("trachyte_setts", "Trachyte Setts", p).from(TRACHYTE);
		shapes(setts, "trachyte_setts", "Trachyte Setts", p, Def.Kind.SLAB, Def.Kind.STAIRS);
		final var flags = cube("trachyte_flags", "Diagonal Trachyte Flags", p).from(TRACHYTE);
		shapes(flags, "trachyte_flags", "Diagonal Trachyte Flags", p, Def.Kind.SLAB);
		// Bordered trachyte shows bordered_trachyte on top and trachyte_paving on its other faces.
		facingCube(Def.Kind.FLOOR, "bordered_trachyte", "Trachyte with Istrian Border", p)
				.top("bordered_trachyte").tex("trachyte_paving").from(TRACHYTE);
		final var lane = cube("cobble_lane", "Cobble Lane", stone(MapColor.STONE));
		shapes(lane, "cobble_lane", "Cobble Lane", stone(MapColor.STONE), Def.Kind.SLAB);

		final var s = stone(MapColor.QUARTZ);
		// Street furniture uses the quartz stone s. Wellhead, bench and bollard call
		// from(ISTRIAN).
		ornament("wellhead", "Carved Wellhead", s, new double[][] { { 1, 0, 1, 15, 14, 15 } }, true).from(ISTRIAN);
		// Both basins are WaterBasinBlocks of kind FACING_MODEL built with reg() directly. The
		// basin passes false, false for its two flags and the fountain true, true; the fountain is
		// also cutout.
		reg(new Def(family, "wellhead_basin", "Wellhead Basin", Def.Kind.FACING_MODEL).model("wellhead_basin"),
				() -> new de.pelderix.medici.fauna.WaterBasinBlock(ornament(s).get(),
						new double[][] { { 1, 0, 3, 15, 6, 13 } }, false, false));
		reg(new Def(family, "wall_fountain", "Istrian Wall Fountain", Def.Kind.FACING_MODEL).model("wall_fountain")
				.cutout(),
				() -> new de.pelderix.medici.fauna.WaterBasinBlock(ornament(s).get(),
						new double[][] { { 2, 4, 13, 14, 16, 16 }, { 2, 0, 8, 14, 5, 16 } }, true, true));
		// The flagpole base is gold metal, with a wide foot up to height 10 and a thin 7–9 pole
		// box above it.
		ornament("flagpole_base", "Flagpole Base", metal(MapColor.GOLD),
				new double[][] { { 2, 0, 2, 14, 10, 14 }, { 7, 10, 7, 9, 16, 9 } }, true);
		// Both street lanterns give light 15 in every state; the wall lantern is non-solid and
		// wall-mounted.
		ornament("street_lantern", "Street Lantern", lit(metal(MapColor.METAL), 15),
				new double[][] { { 5, 0, 5, 11, 16, 11 } }, true);
		facing("wall_street_lantern", "Wall Street Lantern", lit(metal(MapColor.METAL), 15),
				new double[][] { { 5, 4, 3, 11, 14, 16 } }, false, true);
		facing("street_bench", "Stone Bench", s,
				new double[][] { { 0, 0, 4, 16, 8, 12 } }, true, false).from(ISTRIAN);
		ornament("bollard", "Bollard", s, new double[][] { { 4, 0, 4, 12, 12, 12 } }, true).from(ISTRIAN);
		// The flower box is wall-mounted solid wood with axe() and cutout.
		facing("flower_box", "Flower Box", wood(MapColor.TERRACOTTA_YELLOW),
				new double[][] { { 1, 0, 10, 15, 9, 16 } }, true, true).axe().cutout();
		// The laundry line and the awnings below take wool properties and tool NONE, and all are
		// non-solid and cutout.
		facing("laundry_line", "Laundry Line", wool(MapColor.WOOL), new double[][] { { 0, 2, 7, 16, 15, 9 } },
				false, false).tool(Def.Tool.NONE).cutout();
		// One awning per colour; red_market_awning, for example, uses the market_awning model with
		// key 0 set to red_awning.
		for (final var c : AWNING_COLOURS)
			facing(c + "_market_awning", title(c) + " Market Awning", wool(MapColor.WOOL),
					new double[][] { { 0, 7, 0, 16, 16, 16 } }, false, true).model("market_awning")
					.retex("0", c + "_awning").tool(Def.Tool.NONE).cutout();
	}

	// ---------------------------------------------------------------------
	// Finestre e porte.
	// ---------------------------------------------------------------------

	static void windows() {
		family("windows", "Windows and doors");
		// LEADED_GLASS is a TransparentBlock copying vanilla glass, cutout and with tool NONE; the
		// pane and the stained variants call from() on it.
		LEADED_GLASS = reg(new Def(family, "leaded_glass", "Leaded Bullseye Glass", Def.Kind.GLASS)
				.tex("leaded_glass").cutout().tool(Def.Tool.NONE),
				() -> new net.minecraft.world.level.block.TransparentBlock(glass().get()));
		// Panes are IronBarsBlocks with vanilla glass pane properties, showing the glass texture
		// and leaded_glass_pane_top on top.
		reg(new Def(family, "leaded_glass_pane", "Leaded Bullseye Glass Pane", Def.Kind.PANE)
				.tex("leaded_glass").top("leaded_glass_pane_top").cutout().tool(Def.Tool.NONE).from(LEADED_GLASS),
				() -> new net.minecraft.world.level.block.IronBarsBlock(
						BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS_PANE)));
		// Each colour gives a glass block and a pane whose from() points at that glass, for
		// example red_leaded_glass and red_leaded_glass_pane.
		for (final var c : GLASS_COLOURS) {
			final var g = reg(new Def(family, c + "_leaded_glass", title(c) + " Stained Leaded Glass", Def.Kind.GLASS)
					.tex(c + "_leaded_glass").cutout().tool(Def.Tool.NONE).from(LEADED_GLASS),
					() -> new net.minecraft.world.level.block.TransparentBlock(glass().get()));
			reg(new Def(family, c + "_leaded_glass_pane", title(c) + " Stained Leaded Glass Pane", Def.Kind.PANE)
					.tex(c + "_leaded_glass").top("leaded_glass_pane_top").cutout().tool(Def.Tool.NONE).from(g),
					() -> new net.minecraft.world.level.block.IronBarsBlock(
							BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS_PANE)));
		}
		reg(new Def(family, "iron_grille", "Iron Window Grille", Def.Kind.PANE).tex("iron_grille").cutout(),
				() -> new net.minecraft.world.level.block.IronBarsBlock(
						BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BARS)));
		// Shutters have kind TRAPDOOR, so reg() gives them plain items. Three colours are built
		// from non-occluding wood in the default wood colour.
		for (final var c : List.of("green", "brown", "red"))
			reg(new Def(family, c + "_shutters", title(c) + " Louvred Shutters", Def.Kind.TRAPDOOR)
					.tex(c + "_shutters").cutout().axe(),
					() -> new TrapDoorBlock(
							net.minecraft.world.level.block.state.properties.BlockSetType.SPRUCE,
							wood(MapColor.WOOD).get().noOcclusion()));
		// The gothic door uses the DARK_OAK block set type and the shop door SPRUCE. Both have
		// kind DOOR, so they get double-high items, and pushing destroys them.
		reg(new Def(family, "gothic_door", "Gothic Wooden Door", Def.Kind.DOOR).tex("gothic_door").cutout().axe(),
				() -> new DoorBlock(net.minecraft.world.level.block.state.properties.BlockSetType.DARK_OAK,
						wood(MapColor.COLOR_BROWN).get().noOcclusion().pushReaction(PushReaction.DESTROY)));
		reg(new Def(family, "shop_door", "Shop Door with Fanlight", Def.Kind.DOOR).tex("shop_door").cutout().axe(),
				() -> new DoorBlock(net.minecraft.world.level.block.state.properties.BlockSetType.SPRUCE,
						wood(MapColor.COLOR_BROWN).get().noOcclusion().pushReaction(PushReaction.DESTROY)));
		// The carved door frame is a solid quartz stone facing piece that is not wall-mounted.
		facing("carved_door_frame", "Carved Door Frame", stone(MapColor.QUARTZ),
				new double[][] { { 0, 0, 4, 16, 16, 16 } }, true, false).from(ISTRIAN);
	}

	// ---------------------------------------------------------------------
	// Legni — larice e noce.
	// ---------------------------------------------------------------------

	static void wood() {
		family("wood", "Wood");
		// Larch and walnut each get planks, six shapes and a beam; larch is terracotta yellow and
		// walnut brown.
		for (final var w : List.of("larch", "walnut")) {
			final var p = wood(w.equals("larch") ? MapColor.TERRACOTTA_YELLOW : MapColor.COLOR_BROWN);
			final var n = title(w);
			// The planks go into LARCH_PLANKS or WALNUT_PLANKS. The painted ceilings and walnut
			// pieces after the loop read WALNUT_PLANKS.
			var planks = cube(w + "_planks", n + " Planks", p).axe();
			if (w.equals("larch"))
				LARCH_PLANKS = planks;
			else
				WALNUT_PLANKS = planks;
			// The stem is the bare wood name, so the ids come out as larch_slab, larch_door and so
			// on.
			shapes(planks, w, n, p, Def.Kind.SLAB, Def.Kind.STAIRS, Def.Kind.FENCE, Def.Kind.GATE,
					Def.Kind.DOOR, Def.Kind.TRAPDOOR);
			// shapes() copied the planks texture onto the door and trapdoor. These lookups must
			// come after it, and they set the own textures, such as larch_door and larch_trapdoor.
			BY_ID.get(w + "_door").tex(w + "_door");
			BY_ID.get(w + "_trapdoor").tex(w + "_trapdoor");
			// The beam is a pillar with from(planks), and its ends use w plus _beam_top.
			pillar(w + "_beam", n + " Beam", p).axe().from(planks);
		}
		// Three painted ceilings; painted_ceiling_stars, for example, is named Painted Beam
		// Ceiling (Stars).
		for (final var pat : List.of("stars", "vines", "checks"))
			cube("painted_ceiling_" + pat, "Painted Beam Ceiling (" + title(pat) + ")",
					wood(MapColor.COLOR_BROWN)).axe().from(WALNUT_PLANKS);
		cube("walnut_panelling", "Walnut Panelling", wood(MapColor.COLOR_BROWN)).axe().from(WALNUT_PLANKS);
		// Gilded moulding repeats the string course box and model, with key 0 set to
		// gilded_moulding.
		facing("gilded_moulding", "Gilded Moulding", wood(MapColor.GOLD),
				new double[][] { { 0, 0, 12, 16, 5, 16 } }, true, true).model("istrian_string_course")
				.retex("0", "gilded_moulding").axe().from(WALNUT_PLANKS);
	}

	// ---------------------------------------------------------------------
	// Interni — tessuti, soffitti, focolari e arredo.
	// ---------------------------------------------------------------------

	static void interiors() {
		family("interior", "Interiors");
		// Damask colours: crimson is red, green is green, gold is gold and any other is blue. No
		// tool is needed.
		for (final var c : List.of("crimson", "green", "gold", "blue")) {
			final var id = c + "_damask";
			cube(id, title(c) + " Damask Wall Fabric",
					wool(c.equals("crimson") ? MapColor.COLOR_RED : c.equals("green") ? MapColor.COLOR_GREEN
							: c.equals("gold") ? MapColor.GOLD : MapColor.COLOR_BLUE)).tool(Def.Tool.NONE);
		}
		// The curtain has kind TOGGLE_MODEL; modelOn is set on the returned Def after reg(),
		// naming the open model.
		final var curtain = reg(new Def(family, "velvet_curtain", "Velvet Curtain", Def.Kind.TOGGLE_MODEL)
				.model("velvet_curtain").tool(Def.Tool.NONE),
				() -> new ToggleOrnamentBlock(ornament(wool(MapColor.COLOR_RED)).get(),
						new double[][] { { 0, 0, 13, 16, 16, 16 } }, false, true));
		curtain.modelOn = "velvet_curtain_open";
		// The fireplace reads ToggleOrnamentBlock.ON from each state, giving light 13 when on and
		// 0 when off, so the light follows toggling. modelOn names the lit model.
		final var fire = reg(new Def(family, "fireplace", "Fireplace", Def.Kind.TOGGLE_MODEL)
				.model("fireplace").from(CARRARA),
				() -> new ToggleOrnamentBlock(marble(MapColor.SNOW).get().noOcclusion()
						.lightLevel(s -> s.getValue(ToggleOrnamentBlock.ON) ? 13 : 0),
						new double[][] { { 0, 0, 4, 16, 16, 16 } }, true, false));
		fire.modelOn = "fireplace_on";
		facing("fireplace_hood", "Fireplace Hood", marble(MapColor.SNOW),
				new double[][] { { 1, 0, 4, 15, 16, 16 } }, true, false).from(CARRARA);
		// The stair runner has kind CARPET and copies vanilla red carpet properties.
		reg(new Def(family, "marble_stair_runner", "Velvet Stair Runner", Def.Kind.CARPET)
				.tex("stair_runner").tool(Def.Tool.NONE),
				() -> new net.minecraft.world.level.block.CarpetBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.RED_CARPET)));
		// The empty entry gives plain gilt_leather, named Gilt Leather Wall Hanging and coloured
		// brown. The isEmpty check keeps title("") from being called, which would throw.
		for (final var c : List.of("", "crimson", "green")) {
			final var id = c.isEmpty() ? "gilt_leather" : c + "_gilt_leather";
			cube(id, (c.isEmpty() ? "" : title(c) + " ") + "Gilt Leather Wall Hanging",
					leather(c.equals("crimson") ? MapColor.COLOR_RED : c.equals("green") ? MapColor.COLOR_GREEN
							: MapColor.COLOR_BROWN)).tool(Def.Tool.NONE);
		}
		// The white ceiling and stucco pieces call from() on the white entry of PLASTERS, so
		// plaster() must already have filled it.
		cube("walnut_coffered_ceiling", "Walnut Coffered Ceiling", wood(MapColor.COLOR_BROWN)).axe();
		final var white = PLASTERS.get("white");
		cube("gilded_coffered_ceiling", "White-and-Gold Coffered Ceiling", plaster(MapColor.SNOW)).from(white);
		cube("stucco_acanthus_panel", "Stucco Acanthus Panel", plaster(MapColor.SNOW)).from(white);
		cube("stucco_frame_panel", "Stucco Frame Panel", plaster(MapColor.SNOW)).from(white);
		// The cartouche shows stucco_cartouche on its front and white_plaster on its other faces.
		facingCube(Def.Kind.FRONT, "stucco_cartouche", "Stucco Cartouche", plaster(MapColor.SNOW))
				.front("stucco_cartouche").tex("white_plaster").from(white);
		// cotto repeats the roof tile recipe. The floor tiles set stone before shapes(), so their
		// slab copies the flag; the inset tiles are left without it.
		final Supplier<BlockBehaviour.Properties> cotto = () -> BlockBehaviour.Properties.of()
				.mapColor(MapColor.TERRACOTTA_ORANGE).instrument(NoteBlockInstrument.BASEDRUM).strength(1.25F, 4.2F)
				.requiresCorrectToolForDrops().sound(SoundType.DECORATED_POT);
		final var floor = cube("terracotta_floor_tiles", "Terracotta Floor Tiles", cotto);
		floor.stone = true;
		shapes(floor, "terracotta_floor_tile", "Terracotta Floor Tile", cotto, Def.Kind.SLAB);
		cube("inset_terracotta_floor_tiles", "Terracotta Floor Tiles with Istrian Insets", cotto);

		// The last five are legacy DecorBlocks entries with the given texture names. They get no
		// new registration and no TAB entry.
		legacy(Def.Kind.MODEL, "Coin Pile", DecorBlocks.COIN_PILE, "coin_pile_top");
		legacy(Def.Kind.FACING_MODEL, "Abacus", DecorBlocks.ABACUS, "walnut");
		legacy(Def.Kind.FACING_MODEL, "Money Scales", DecorBlocks.MONEY_SCALES, "brass");
		legacy(Def.Kind.FACING_MODEL, "Ledger Desk", DecorBlocks.LEDGER_DESK, "walnut");
		legacy(Def.Kind.MODEL, "Bell-Tower Lantern", DecorBlocks.BELL_TOWER_LANTERN, "bell_tower_lantern");
	}

	// ---------------------------------------------------------------------
	// Tab.
	// ---------------------------------------------------------------------

	public static List<Item> tabItems() {
		// Turns every Def in ALL, legacy entries included, into its item in declaration order,
		// then appends the two gondolas.
		var out = new ArrayList<Item>();
		for (var d : ALL)
			out.add(d.get().asItem());
		out.add(Gondolas.LARCH_GONDOLA.get());
		out.add(Gondolas.LACQUERED_GONDOLA.get());
		return out;
	}
}

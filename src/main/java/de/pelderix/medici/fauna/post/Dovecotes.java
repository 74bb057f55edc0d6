/*
 * Keeps a persistent directory of dovecotes in the overworld's saved data under one id, and holds
 * the block, item, block entity and menu registrations for the post. Each Entry is stored under a
 * key built from its dimension and lower-cased name, with its position and owner. put, remove,
 * load and save maintain that map, while the finders filter it by dimension. init must be called
 * to hook the post office's per-tick work into the server tick.
 */
package de.pelderix.medici.fauna.post;

import de.pelderix.medici.registry.ModRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * The address book of all dovecotes, saved with the overworld, together with the post's registrations.
 * Entries are keyed by dimension and name; names are case-insensitive.
 */
public final class Dovecotes extends SavedData {
	/**
	 * Hardness 2 and blast resistance 1200. Pistons cannot push it, and noOcclusion keeps
	 * neighbouring faces rendered.
	 */
	public static final DeferredBlock<DovecoteBlock> DOVECOTE = ModRegistry.BLOCKS.register("dovecote", () -> new DovecoteBlock(BlockBehaviour.Properties.of()
			.mapColor(MapColor.WOOD)
			.strength(2f, 1200f)
			.sound(SoundType.WOOD)
			.noOcclusion()
			.pushReaction(PushReaction.BLOCK)));
	public static final DeferredItem<BlockItem> DOVECOTE_ITEM = ModRegistry.tab(ModRegistry.ITEMS.registerSimpleBlockItem(DOVECOTE, new Item.Properties()));
	public static final DeferredItem<ParcelItem> PARCEL = ModRegistry.ITEMS.register("parcel",
			() -> new ParcelItem(new Item.Properties().stacksTo(1)));
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DovecoteBlockEntity>> DOVECOTE_BE = ModRegistry.BLOCK_ENTITIES.register("dovecote",
			() -> BlockEntityType.Builder.of(DovecoteBlockEntity::new, DOVECOTE.get()).build(null));
	/**
	 * The client builds the menu through DovecoteMenu's buffer constructor, so what
	 * DovecoteMenu.open writes must match what that constructor reads.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<DovecoteMenu>> DOVECOTE_MENU = ModRegistry.MENUS.register("dovecote",
			() -> IMenuTypeExtension.create(DovecoteMenu::new));

	public static void init() {
		// Runs after every server tick and looks up PostOffice.get on each call instead of caching
		// it.
		NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> PostOffice.get(e.getServer()).tick(e.getServer()));
	}

	public record Entry(String name, GlobalPos pos, String owner) {}

	/**
	 * Insertion-ordered, so save writes entries in the order their keys were first added.
	 */
	private final Map<String, Entry> entries = new LinkedHashMap<>();

	/**
	 * Loads or creates the instance once per overworld storage, and later calls return the same
	 * object. Changes reach disk after setDirty.
	 */
	public static Dovecotes get(MinecraftServer server) {
		return server.overworld().getDataStorage()
				.computeIfAbsent(new SavedData.Factory<>(Dovecotes::new, Dovecotes::load), "medici_dovecotes");
	}

	/**
	 * E.g. minecraft:overworld and "Harbor" give "minecraft:overworld|harbor", so "HARBOR" finds
	 * the same entry.
	 */
	static String key(ResourceKey<Level> dim, String name) {
		return dim.location() + "|" + name.toLowerCase(Locale.ROOT);
	}

	/**
	 * Names of the dimension's dovecotes other than the one at {@code except}.
	 */
	public List<String> names(ResourceKey<Level> dim, BlockPos except) {
		// Unlike destinations, the result is in map order and unsorted, and except is a plain
		// block position within dim.
		return entries.values().stream()
				.filter(e -> e.pos().dimension() == dim && !e.pos().pos().equals(except))
				.map(Entry::name).toList();
	}

	/** All dovecotes of the same dimension except {@code from}, sorted by name ignoring case. */
	public List<Entry> destinations(GlobalPos from) {
		// Compares the full GlobalPos, so the dovecote at from is skipped. The sort key is the
		// lower-cased name, so "bay" comes before "Cove".
		List<Entry> out = new ArrayList<>();
		for (var e : entries.values())
			if (e.pos().dimension() == from.dimension() && !e.pos().equals(from))
				out.add(e);
		out.sort(Comparator.comparing(e -> e.name().toLowerCase(Locale.ROOT)));
		return out;
	}

	/**
	 * Every dovecote of the dimension within {@code r} of {@code pos} on each axis, nearest first.
	 */
	public List<BlockPos> near(ResourceKey<Level> dim, BlockPos pos, int r) {
		// Checks a cube of side 2r+1, e.g. r=16 spans 33 blocks per axis, then sorts by squared
		// distance. A negative r matches nothing.
		List<BlockPos> out = new ArrayList<>();
		for (var e : entries.values()) {
			BlockPos q = e.pos().pos();
			if (e.pos().dimension() == dim
					&& Math.abs(q.getX() - pos.getX()) <= r
					&& Math.abs(q.getY() - pos.getY()) <= r
					&& Math.abs(q.getZ() - pos.getZ()) <= r)
				out.add(q);
		}
		out.sort(Comparator.comparingDouble(q -> q.distSqr(pos)));
		return out;
	}

	public Optional<Entry> find(ResourceKey<Level> dim, String name) {
		return Optional.ofNullable(entries.get(key(dim, name)));
	}

	public void put(Entry e) {
		// Drops any earlier entry at the same position first, so a renamed dovecote leaves no
		// stale name. A different dovecote already under the same key in that dimension is
		// overwritten by the put.
		entries.values().removeIf(x -> x.pos().equals(e.pos()));
		entries.put(key(e.pos().dimension(), e.name()), e);
		setDirty();
	}

	public void remove(GlobalPos pos) {
		// Marks the data dirty only when an entry was actually removed.
		if (entries.values().removeIf(x -> x.pos().equals(pos)))
			setDirty();
	}

	/**
	 * Reads the list written by save and keys entries the same way put does, but without removing
	 * duplicates by position.
	 */
	static Dovecotes load(CompoundTag tag, HolderLookup.Provider regs) {
		Dovecotes d = new Dovecotes();
		for (Tag t : tag.getList("dovecotes", Tag.TAG_COMPOUND)) {
			CompoundTag c = (CompoundTag) t;
			ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(c.getString("dim")));
			// Positions are stored packed into one long by BlockPos.asLong and restored with
			// BlockPos.of.
			Entry e = new Entry(c.getString("name"), GlobalPos.of(dim, BlockPos.of(c.getLong("pos"))), c.getString("owner"));
			d.entries.put(key(dim, e.name()), e);
		}
		return d;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
		ListTag list = new ListTag();
		for (var e : entries.values()) {
			CompoundTag c = new CompoundTag();
			c.putString("name", e.name());
			c.putString("dim", e.pos().dimension().location().toString());
			c.putLong("pos", e.pos().pos().asLong());
			c.putString("owner", e.owner());
			list.add(c);
		}
		tag.put("dovecotes", list);
		return tag;
	}
}

package de.pelderix.medici.fauna.post;

import de.pelderix.medici.fauna.PigeonEntity;
import de.pelderix.medici.fauna.Pigeons;
import de.pelderix.medici.logic.post.PigeonPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The overworld saved data for pigeon post. A parcel whose bird cannot be shown
 * as an entity becomes a {@link Flight} here — a record with an arrival tick —
 * until it arrives and is landed or handed to a courier entity.
 */
public final class PostOffice extends SavedData {

	/** One parcel on the wing between two dovecotes. */
	public record Flight(UUID owner, UUID sender, int variant, ItemStack cargo,
			GlobalPos home, String homeName, GlobalPos dest, String destName,
			PigeonPost.Leg leg, long arrive) {

		/**
		 * On the HOME leg the bird flies back from dest to home, so from() and to() swap ends.
		 */
		public GlobalPos from() { return leg == PigeonPost.Leg.OUT ? home : dest; }
		public GlobalPos to() { return leg == PigeonPost.Leg.OUT ? dest : home; }

		Flight arriving(long when) {
			return new Flight(owner, sender, variant, cargo, home, homeName, dest, destName, leg, when);
		}
		/**
		 * The homeward copy has arrival 0, which tick() would treat as already due; launch()
		 * replaces it with a real arrival tick.
		 */
		Flight homeward(ItemStack carrying) {
			return new Flight(owner, sender, variant, carrying, home, homeName, dest, destName, PigeonPost.Leg.HOME, 0);
		}

		public CompoundTag save(HolderLookup.Provider regs) {
			CompoundTag t = new CompoundTag();
			t.putUUID("owner", owner);
			t.putUUID("sender", sender);
			t.putInt("variant", variant);
			// Empty cargo is left out of the tag, and load() reads a missing "cargo" back as
			// ItemStack.EMPTY.
			if (!cargo.isEmpty()) t.put("cargo", cargo.save(regs));
			put(t, "home", home); t.putString("homeName", homeName);
			put(t, "dest", dest); t.putString("destName", destName);
			t.putString("leg", leg.name());
			t.putLong("arrive", arrive);
			return t;
		}

		/**
		 * An unknown leg name or an unparsable dimension id throws, so the record is skipped
		 * rather than failing the load.
		 */
		public static Optional<Flight> load(CompoundTag t, HolderLookup.Provider regs) {
			try {
				return Optional.of(new Flight(t.getUUID("owner"), t.getUUID("sender"), t.getInt("variant"),
						t.contains("cargo") ? ItemStack.parseOptional(regs, t.getCompound("cargo")) : ItemStack.EMPTY,
						get(t, "home"), t.getString("homeName"), get(t, "dest"), t.getString("destName"),
						PigeonPost.Leg.valueOf(t.getString("leg")), t.getLong("arrive")));
			} catch (RuntimeException e) {
				return Optional.empty(); // one bad record must not take the whole post office with it
			}
		}

		/**
		 * The dimension is stored under k + "Dim" beside the packed position under k; get() reads
		 * the same two keys.
		 */
		static void put(CompoundTag t, String k, GlobalPos p) {
			t.putString(k + "Dim", p.dimension().location().toString());
			t.putLong(k, p.pos().asLong());
		}
		static GlobalPos get(CompoundTag t, String k) {
			return GlobalPos.of(ResourceKey.create(Registries.DIMENSION,
					ResourceLocation.parse(t.getString(k + "Dim"))), BlockPos.of(t.getLong(k)));
		}
	}

	private final List<Flight> flights = new ArrayList<>();

	public static PostOffice get(MinecraftServer server) {
		return server.overworld().getDataStorage().computeIfAbsent(
				new SavedData.Factory<>(PostOffice::new, PostOffice::load), "medici_pigeon_post");
	}

	/**
	 * Returns a snapshot, so callers cannot change the pending list.
	 */
	public List<Flight> flights() { return List.copyOf(flights); }

	/** The current overworld game time. */
	static long now(MinecraftServer server) {
		return server.overworld().getGameTime();
	}

	/** Lands every flight that has arrived by now. */
	void tick(MinecraftServer server) {
		if (flights.isEmpty()) return;
		long now = now(server);
		List<Flight> due = new ArrayList<>();
		// Due flights are taken out before any lands, because arrive() can call depart() and then
		// launch(), which adds to this list. A homeward flight added that way waits for a later
		// tick.
		flights.removeIf(f -> {
			if (f.arrive() > now) return false;
			due.add(f);
			return true;
		});
		if (due.isEmpty()) return;
		// Marked dirty before landing, since the due flights are already gone from the list.
		setDirty();
		for (Flight f : due) arrive(server, f);
	}

	/** Pull every flight's arrival in to right now. */
	public void hurry(MinecraftServer server) {
		long now = now(server);
		// Every flight becomes due at now, so the next tick() lands them all.
		for (int i = 0; i < flights.size(); i++) flights.set(i, flights.get(i).arriving(now));
		setDirty();
	}

	/**
	 * Lets a flight leave. When its origin is entity-ticking, a courier entity
	 * carries it; otherwise it rides the saved data.
	 */
	public static void depart(MinecraftServer server, Flight f) {
		// An unloaded dimension gives a null level, and the flight then rides the saved data.
		ServerLevel level = server.getLevel(f.from().dimension());
		BlockPos at = f.from().pos();
		if (level != null && level.isPositionEntityTicking(at)) {
			PigeonEntity p = Pigeons.PIGEON.get().create(level);
			if (p != null) {
				p.moveTo(at.getX() + 0.5, at.getY() + 1, at.getZ() + 0.5, level.random.nextFloat() * 360f, 0f);
				p.setVariant(f.variant());
				p.becomeCourier(f, 1);
				// If the entity is refused, the flight falls through to launch() so the parcel is
				// kept.
				if (level.addFreshEntity(p)) return;
			}
		}
		PostOffice.get(server).launch(server, f);
	}

	/** Records a flight to land after one leg's distance worth of ticks. */
	public void launch(MinecraftServer server, Flight f) {
		BlockPos a = f.from().pos(), b = f.to().pos();
		// Travel time comes from the block offset between the two ends, from origin to target.
		int ticks = PigeonPost.flightTicks(b.getX() - a.getX(), b.getY() - a.getY(), b.getZ() - a.getZ());
		flights.add(f.arriving(now(server) + ticks));
		setDirty();
	}

	/**
	 * A flight whose bird reached the far end plays out its final stretch visibly,
	 * arriving from the destination's sky. Where the destination or the approach
	 * point is not entity-ticking, or no player is nearby, it lands directly.
	 */
	static void arrive(MinecraftServer server, Flight f) {
		ServerLevel level = server.getLevel(f.to().dimension());
		BlockPos at = f.to().pos();
		BlockPos from = f.from().pos();
		// Horizontal direction from the destination back toward the origin. The minimum of 1
		// avoids dividing by zero when both ends share a column. Example: an origin 100 blocks
		// east starts the bird 20 blocks east of the dovecote and 12 blocks up.
		double dx = from.getX() - at.getX(), dz = from.getZ() - at.getZ();
		double d = Math.max(1, Math.sqrt(dx * dx + dz * dz));
		final double span = 20;
		double sx = at.getX() + 0.5 + dx / d * span, sy = at.getY() + 12, sz = at.getZ() + 0.5 + dz / d * span;
		// The visible approach needs both points entity-ticking and a player within 64 blocks;
		// otherwise land() is called at once.
		if (level != null && level.isPositionEntityTicking(at)
				&& level.isPositionEntityTicking(BlockPos.containing(sx, sy, sz))
				&& level.getNearestPlayer(at.getX() + 0.5, at.getY() + 0.5, at.getZ() + 0.5, 64, false) != null) {
			PigeonEntity p = Pigeons.PIGEON.get().create(level);
			if (p != null) {
				p.moveTo(sx, sy, sz, 0f, 0f);
				p.setVariant(f.variant());
				p.becomeCourier(f, 2);
				if (level.addFreshEntity(p)) return;
			}
		}
		land(server, f);
	}

	/**
	 * A flight arrives at the block it was flying to: it delivers, turns back,
	 * roosts at home, or lands without a home.
	 */
	public static void land(MinecraftServer server, Flight f) {
		ServerLevel level = server.getLevel(f.to().dimension());
		BlockPos at = f.to().pos();
		DovecoteBlockEntity be = level != null && level.getChunkAt(at) != null
				&& level.getBlockEntity(at) instanceof DovecoteBlockEntity d ? d : null;
		boolean room = be != null && be.accepts(f.cargo());
		// DELIVER and ROOST use be without a null check, so PigeonPost.arrive is relied on to
		// choose them only when a dovecote was found.
		switch (PigeonPost.arrive(f.leg(), be != null, room)) {
			case DELIVER -> {
				// Room was already confirmed through accepts(), so the deposit result is not
				// checked here.
				Component what = f.cargo().getHoverName();
				be.deposit(f.cargo());
				tell(server, f.sender(), Component.translatable("message.medici.post.delivered",
						what, f.destName()));
				// The bird flies home empty.
				depart(server, f.homeward(ItemStack.EMPTY));
			}
			case TURN_BACK -> {
				tell(server, f.sender(), Component.translatable(
						be == null ? "message.medici.post.gone" : "message.medici.post.full", f.destName()));
				depart(server, f.homeward(f.cargo())); // the parcel comes back with it
			}
			case ROOST -> {
				// Name and presence are read before deposit(), which may change the stack.
				Component what = f.cargo().getHoverName();
				boolean carried = !f.cargo().isEmpty();
				// A full nest drops the parcel at the feet rather than eating it.
				if (!f.cargo().isEmpty() && !be.deposit(f.cargo()))
					Containers.dropItemStack(level, at.getX() + 0.5, at.getY() + 1, at.getZ() + 0.5, f.cargo());
				// No free roost: the bird is released instead.
				if (!be.roost(f.variant())) be.release(level, f.variant());
				if (carried) tell(server, f.sender(),
						Component.translatable("message.medici.post.back", what, f.homeName()));
			}
			case LAND_HOMELESS -> {
				// No dovecote to land at: bird and cargo are set down at the destination,
				// or at the overworld spawn if its dimension is gone.
				ServerLevel l = level != null ? level : server.overworld();
				BlockPos p = level != null ? at : l.getSharedSpawnPos();
				l.getChunkAt(p); // make sure the spot actually exists before anything stands on it
				if (!f.cargo().isEmpty())
					Containers.dropItemStack(l, p.getX() + 0.5, p.getY() + 1, p.getZ() + 0.5, f.cargo());
				PigeonEntity bird = Pigeons.PIGEON.get().create(l);
				// The released bird is tamed for the flight's owner, not for the sender.
				if (bird != null) { bird.moveTo(p.getX() + 0.5, p.getY() + 1, p.getZ() + 0.5, 0f, 0f); bird.setVariant(f.variant()); bird.tameFor(f.owner()); l.addFreshEntity(bird); }
				tell(server, f.sender(), Component.translatable("message.medici.post.homeless", f.homeName()));
			}
		}
	}

	static void tell(MinecraftServer server, UUID who, Component msg) {
		// An offline sender gets no message, and the message is not kept for later.
		ServerPlayer p = server.getPlayerList().getPlayer(who);
		if (p != null) p.sendSystemMessage(msg);
	}

	static PostOffice load(CompoundTag tag, HolderLookup.Provider regs) {
		PostOffice o = new PostOffice();
		// Records that fail to load are dropped and are left out of the next save.
		for (Tag t : tag.getList("flights", Tag.TAG_COMPOUND))
			Flight.load((CompoundTag) t, regs).ifPresent(o.flights::add);
		return o;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
		ListTag list = new ListTag();
		for (Flight f : flights) list.add(f.save(regs));
		tag.put("flights", list);
		return tag;
	}
}

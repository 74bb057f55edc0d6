/*
 * Runs one commission per easel through a four-stage cycle. begin records the patron, order,
 * sketches and quality, then either waits in CHOOSING or calls choose(0) at once. choose fixes the
 * canvas and a due tick. Once game time reaches end, serverTick builds the artworks and seals them
 * into a parcel held in output (DONE), and use hands that parcel to the patron or a housemate,
 * then reset returns to IDLE. salvage forces the same ending immediately. The full state is saved
 * to NBT, while clients receive only what they need to draw the easel and its progress.
 */
package de.pelderix.medici.arts;

import com.mojang.serialization.Codec;

import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.logic.arts.Commission;
import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Painter;
import de.pelderix.medici.logic.arts.Quality;
import de.pelderix.medici.logic.arts.Subject;
import de.pelderix.medici.logic.arts.Tier;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** The easel's workshop. One canvas serves one patron at a time. The painting happens here and
 * the block shows its progress; choosing the sketch goes through the artist beside it. The patron
 * collects the sealed parcel at the same block once the painting is done. */
public class StudioEaselBlockEntity extends BlockEntity {
	/** What the workshop is waiting on. */
	public enum Stage {
		/** Nothing is due. */
		IDLE,
		/** The sketches are ready and one must be chosen. */
		CHOOSING,
		/** The brush is working. */
		PAINTING,
		/** The work is finished and sealed: the patron may collect. */
		DONE
	}

	Stage stage = Stage.IDLE;
	/**
	 * The patron's UUID. It is null while idle.
	 */
	UUID patron;
	String patronName = "";
	/**
	 * The patron's house: empty, a shared house id, or a personal one prefixed "player:".
	 */
	String house = "";
	String painter = "";
	Commission order;
	List<Painter.Sketch> sketches = List.of();
	Quality quality = Quality.FINE;
	/** The sketch set on canvas; -1 while none has been chosen. */
	int chosen = -1;
	long seed;
	/**
	 * Game ticks. end minus start is the painting time set in choose.
	 */
	long start, end;
	/** The sitters, stored as profiles. */
	List<ResolvableProfile> subjects = List.of();
	/**
	 * Optional map snapshot, saved and restored as its color bytes.
	 */
	@Nullable
	MapSnapshot map;
	/** The sealed parcel, once finished, until the patron takes it. */
	ItemStack output = ItemStack.EMPTY;
	/** The preview texture shown on the easel. */
	String preview = "";
	/**
	 * The commission kind id that the preview belongs to.
	 */
	String previewKind = "";

	public StudioEaselBlockEntity(BlockPos pos, BlockState state) {
		super(ArtsRegistry.STUDIO_EASEL_BE.get(), pos, state);
	}

	public Stage stage() {
		return stage;
	}

	public boolean busy() {
		// Also true in DONE, while a parcel waits to be collected.
		return stage != Stage.IDLE;
	}

	public ItemStack output() {
		return output;
	}

	public String patronName() {
		return patronName;
	}

	public List<Painter.Sketch> sketches() {
		return sketches;
	}

	public Optional<Commission> order() {
		return Optional.ofNullable(order);
	}

	public String preview() {
		return preview;
	}

	public String previewKind() {
		return previewKind;
	}

	public long start() {
		return start;
	}

	public long end() {
		return end;
	}

	/** How far the canvas has got: 0 before painting, 1 once done. */
	public float progress(long gameTime) {
		if (stage == Stage.DONE)
			return 1;
		// The end > start guard avoids dividing by zero, for example on an idle client where both
		// are 0. Example: start 1000, end 2000, gameTime 1500 gives 0.5. Times before start or
		// after end clamp to 0 or 1.
		if (stage == Stage.PAINTING && end > start)
			return Math.max(0, Math.min(1, (float) (gameTime - start) / (end - start)));
		return 0;
	}

	public long ticksLeft() {
		// Past-due sessions report 0 rather than a negative number.
		return stage == Stage.PAINTING && level != null ? Math.max(0, end - level.getGameTime()) : 0;
	}

	/** Whether this canvas is his: the named patron, or anyone of the same house unless it is a personal "player:" house. */
	public boolean isPatron(ServerPlayer player) {
		// && binds tighter than ||, so a player matches by UUID, or by a non-empty, non-personal
		// house equal to theirs. An empty house never matches anyone.
		return player.getUUID().equals(patron) || !house.isEmpty() && !house.startsWith("player:") && house.equals(Houses.of(player));
	}

	/**
	 * Overwrites the whole session and does not check the current stage itself.
	 */
	void begin(ServerPlayer player, String house, String painter, Commission c, Painter.Result result, long seed, List<ResolvableProfile> subjects, @Nullable MapSnapshot map) {
		this.patron = player.getUUID();
		this.patronName = player.getGameProfile().getName();
		this.house = house;
		this.painter = painter;
		this.order = c;
		this.sketches = result.sketches();
		this.quality = result.quality();
		this.seed = seed;
		this.subjects = List.copyOf(subjects);
		this.map = map;
		// Reset so no sketch counts as chosen before choose runs.
		this.chosen = -1;
		if (result.choosing()) {
			stage = Stage.CHOOSING;
			sync();
		} else {
			// Without a choice step the first sketch is used. choose accepts this because the
			// stage is still IDLE or CHOOSING at this point.
			choose(0);
		}
	}

	/** Sets the chosen sketch on canvas and starts the clock. */
	boolean choose(int index) {
		// Refuses, leaving all state untouched, when there is no order, the index is out of range,
		// or painting has already begun or finished.
		if (order == null || index < 0 || index >= sketches.size() || stage != Stage.CHOOSING && stage != Stage.IDLE)
			return false;
		chosen = index;
		stage = Stage.PAINTING;
		start = level.getGameTime();
		// Duration is the tier's paint ticks divided by the configured speed, rounded, and never
		// below 20 ticks. Example: 2400 ticks at speed 2 gives 1200; a very high speed still gives
		// 20.
		end = start + Math.max(20, Math.round(order.tier().paintTicks() / ArtsConfig.PAINT_SPEED.get()));
		preview = ArtworkFactory.previewTexture(order, sketches.get(index), quality);
		previewKind = order.kind().id();
		level.playSound(null, worldPosition, SoundEvents.BRUSH_GENERIC, SoundSource.BLOCKS, 1, 1);
		sync();
		return true;
	}

	/** Finishes any pending work at once and returns the sealed parcel, or whatever output is held. */
	ItemStack salvage() {
		// Off the server, or with no order, the held output comes back unchanged.
		if (!(level instanceof ServerLevel serverLevel) || order == null)
			return output;
		// A pending choice is settled with the first sketch so the work can be finished.
		if (stage == Stage.CHOOSING && !sketches.isEmpty()) {
			chosen = 0;
			stage = Stage.PAINTING;
		}
		if (stage == Stage.PAINTING) {
			// Unlike serverTick, this path plays no sound and does not sync. output keeps the same
			// stack, so the easel still holds it after the call.
			output = SignedParcelItem.wrap(ArtworkFactory.make(serverLevel, this), painter, patronName);
			stage = Stage.DONE;
		}
		return output;
	}

	/** Tests: the session's due date moves up to now. */
	public void finishNow() {
		if (stage == Stage.PAINTING) {
			// Moving end to now makes the following serverTick see now >= end and complete the
			// work.
			end = level.getGameTime();
			serverTick();
		}
	}

	public void serverTickForTest() {
		serverTick();
	}

	public void useForTest(ServerPlayer player) {
		use(player);
	}

	void serverTick() {
		// Only a painting easel inside a level does anything per tick.
		if (stage != Stage.PAINTING || level == null)
			return;
		long now = level.getGameTime();
		// occasional working sounds while painting
		if (now % 600 == 0 && level.random.nextInt(3) == 0)
			level.playSound(null, worldPosition, level.random.nextBoolean() ? SoundEvents.BRUSH_GENERIC : SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, SoundSource.BLOCKS, 0.6f, 1);
		if (now < end)
			return;
		// The cast relies on ticking happening on the server.
		List<ItemStack> made = ArtworkFactory.make((ServerLevel) level, this);
		output = SignedParcelItem.wrap(made, painter, patronName);
		stage = Stage.DONE;
		level.playSound(null, worldPosition, SoundEvents.VILLAGER_WORK_CARTOGRAPHER, SoundSource.BLOCKS, 1, 1);
		sync();
	}

	void use(ServerPlayer player) {
		if (stage == Stage.DONE) {
			// Only the patron or a housemate may collect; anyone else gets a message naming the
			// patron.
			if (!isPatron(player)) {
				player.displayClientMessage(Component.translatable("message.medici.studio.for_patron", patronName), true);
				return;
			}
			ItemStack parcel = output;
			// output is cleared and the session reset before the parcel is handed over, so a
			// second use cannot collect it again.
			output = ItemStack.EMPTY;
			reset();
			if (!player.getInventory().add(parcel))
				player.drop(parcel, false);
			player.displayClientMessage(Component.translatable("message.medici.studio.collected"), true);
			sync();
			return;
		}
		// anything else goes through the artist at the easel
		Optional<ArtistEntity> artist = ArtistEntity.of((ServerLevel) level, worldPosition);
		if (artist.isPresent()) {
			ArtsNetwork.openArtist(player, this, artist.get());
		} else {
			String problem = StudioEaselBlock.roomProblem(level, worldPosition);
			// An empty problem string means the room is fine and only the artist is missing;
			// otherwise the message key becomes "message.medici.studio." followed by the problem.
			player.displayClientMessage(Component.translatable(problem.isEmpty() ? "message.medici.studio.waiting" : "message.medici.studio." + problem), true);
		}
	}

	/**
	 * Leaves output, quality and seed alone. use empties output itself before calling this.
	 */
	void reset() {
		stage = Stage.IDLE;
		patron = null;
		previewKind = "";
		preview = "";
		painter = "";
		house = "";
		patronName = "";
		order = null;
		sketches = List.of();
		subjects = List.of();
		map = null;
		chosen = -1;
		end = start = 0;
	}

	/**
	 * The block update makes the client request getUpdatePacket, which sends the reduced tag from
	 * getUpdateTag.
	 */
	public void sync() {
		setChanged();
		if (level != null)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
	}

	static final Codec<List<ResolvableProfile>> PROFILES = ResolvableProfile.CODEC.listOf();

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// Stored as the enum name; on load an unknown name falls back to IDLE.
		tag.putString("stage", stage.name());
		if (patron != null)
			tag.putUUID("patron", patron);
		tag.putString("patronName", patronName);
		tag.putString("house", house);
		tag.putString("painter", painter);
		if (order != null)
			tag.put("order", saveOrder(order));
		// Sketches are written and read back in list order, so the chosen index still points at
		// the same sketch after loading.
		ListTag sk = new ListTag();
		for (Painter.Sketch s : sketches) {
			CompoundTag t = new CompoundTag();
			t.putString("motif", s.motif());
			t.putString("pose", s.pose());
			t.putString("frame", s.frame());
			sk.add(t);
		}
		tag.put("sketches", sk);
		tag.putString("quality", quality.name());
		tag.putInt("chosen", chosen);
		tag.putLong("seed", seed);
		tag.putLong("start", start);
		tag.putLong("end", end);
		// If encoding fails, the key is left out and loading yields an empty list.
		PROFILES.encodeStart(NbtOps.INSTANCE, subjects).result().ifPresent(p -> tag.put("subjects", p));
		if (map != null)
			tag.putByteArray("map", map.colors());
		if (!output.isEmpty())
			tag.put("output", output.save(registries));
		tag.putString("preview", preview);
		tag.putString("previewKind", previewKind);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		try {
			stage = Stage.valueOf(tag.getString("stage"));
		} catch (IllegalArgumentException e) {
			stage = Stage.IDLE;
		}
		patron = tag.hasUUID("patron") ? tag.getUUID("patron") : null;
		patronName = tag.getString("patronName");
		house = tag.getString("house");
		painter = tag.getString("painter");
		order = tag.contains("order") ? loadOrder(tag.getCompound("order")) : null;
		List<Painter.Sketch> sk = new ArrayList<>();
		for (Tag t : tag.getList("sketches", Tag.TAG_COMPOUND)) {
			CompoundTag c = (CompoundTag) t;
			sk.add(new Painter.Sketch(c.getString("motif"), c.getString("pose"), c.getString("frame")));
		}
		sketches = List.copyOf(sk);
		try {
			quality = Quality.valueOf(tag.getString("quality"));
		} catch (IllegalArgumentException e) {
			quality = Quality.FINE;
		}
		chosen = tag.getInt("chosen");
		seed = tag.getLong("seed");
		start = tag.getLong("start");
		end = tag.getLong("end");
		subjects = tag.contains("subjects") ? PROFILES.parse(NbtOps.INSTANCE, tag.get("subjects")).result().orElse(List.of()) : List.of();
		map = tag.contains("map") ? new MapSnapshot(tag.getByteArray("map")) : null;
		output = tag.contains("output") ? ItemStack.parseOptional(registries, tag.getCompound("output")) : ItemStack.EMPTY;
		preview = tag.getString("preview");
		previewKind = tag.getString("previewKind");
		// A stage other than DONE needs the order to continue. Example: a PAINTING save whose kind
		// id no longer resolves gets a null order here and drops to IDLE. The other fields are
		// kept.
		if (order == null && stage != Stage.DONE)
			stage = Stage.IDLE;
	}

	/**
	 * Shared by disk saves and client sync; its keys must match loadOrder.
	 */
	static CompoundTag saveOrder(Commission c) {
		CompoundTag t = new CompoundTag();
		t.putString("kind", c.kind().id());
		t.putString("tier", c.tier().name());
		t.putString("size", c.size());
		t.putString("subject", c.subject().name());
		t.putInt("sitters", c.sitters());
		t.putString("theme", c.theme());
		t.putString("frameFamily", c.frameFamily());
		t.putString("motif", c.motif());
		t.putString("pose", c.pose());
		t.putString("frame", c.frame());
		t.putBoolean("ultramarine", c.ultramarine());
		t.putBoolean("goldLeaf", c.goldLeaf());
		return t;
	}

	@Nullable
	static Commission loadOrder(CompoundTag t) {
		try {
			return new Commission(Kind.byId(t.getString("kind")).orElseThrow(), Tier.valueOf(t.getString("tier")), t.getString("size"),
					Subject.valueOf(t.getString("subject")), Math.max(1, t.getInt("sitters")),
					t.getString("theme"), t.getString("frameFamily"), t.getString("motif"), t.getString("pose"), t.getString("frame"),
					t.getBoolean("ultramarine"), t.getBoolean("goldLeaf"));
		} catch (RuntimeException corrupt) {
			return null;
		}
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Holds only what the client draws. The patron UUID, house, sketches, subjects, map and
		// output stay on the server.
		CompoundTag t = new CompoundTag();
		t.putString("stage", stage.name());
		t.putLong("start", start);
		t.putLong("end", end);
		t.putString("preview", preview);
		t.putString("previewKind", previewKind);
		t.putString("patronName", patronName);
		if (order != null)
			t.put("order", saveOrder(order));
		return t;
	}

	@Override
	public void handleUpdateTag(CompoundTag t, HolderLookup.Provider registries) {
		try {
			// Overwrites only the synced fields; everything else on the client keeps its defaults.
			stage = Stage.valueOf(t.getString("stage"));
		} catch (IllegalArgumentException e) {
			stage = Stage.IDLE;
		}
		start = t.getLong("start");
		end = t.getLong("end");
		preview = t.getString("preview");
		previewKind = t.getString("previewKind");
		patronName = t.getString("patronName");
		order = t.contains("order") ? loadOrder(t.getCompound("order")) : null;
	}

	@Nullable
	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) {
		// Both the initial chunk data and later update packets go through handleUpdateTag, so the
		// client parses the same reduced tag in either case.
		handleUpdateTag(packet.getTag(), registries);
	}
}

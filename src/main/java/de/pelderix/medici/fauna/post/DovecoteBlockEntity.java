package de.pelderix.medici.fauna.post;

import de.pelderix.medici.bank.LetterItem;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinValue;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.fauna.PigeonEntity;
import de.pelderix.medici.fauna.Pigeons;
import de.pelderix.medici.logic.post.PigeonPost;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A dovecote: houses pigeons, sends the outbox's cargo to other named
 * dovecotes for postage, and files arriving cargo into its inbox.
 */
public class DovecoteBlockEntity extends OwnedBlockEntity {

  /** When the dovecote sends on its own. */
  public enum Order {
    /** Only manual sends. */
    HAND,
    /** Send when the outbox is full, or when a stack that flies alone waits. */
    FULL,
    /** Send once per rising redstone edge. */
    PULSE;

    public Order next() {
      return values()[(ordinal() + 1) % values().length];
    }
  }

  /** Outbox: nine slots of cargo to send. */
  public static final int OUTBOX = 0;
  /**
   * Layout: outbox 0 to 8, postage 9, inbox 10 to 18, so SLOTS is 19.
   */
  public static final int OUTBOX_SLOTS = 9;
  /** Postage: pennies spent per dispatch. */
  public static final int POSTAGE = 9;
  /** Inbox: nine slots arriving cargo is filed into. */
  public static final int INBOX = 10;
  public static final int INBOX_SLOTS = 9;
  /** Slot count of the whole inventory. */
  public static final int SLOTS = INBOX + INBOX_SLOTS;

  /** Sender of automatic dispatches: nobody's hand. */
  static final UUID UNATTENDED = new UUID(0L, 0L);

  private String name = "";
  /** Variants of the roosting pigeons; the list's length is the flock. */
  private final List<Integer> roost = new ArrayList<>();
  private String dest = "";
  private Order order = Order.HAND;
  private boolean powered;
  /** Set on a rising redstone edge, cleared on the next working tick. */
  private boolean pulse;
  private int clock;

  private final ItemStackHandler inv = new ItemStackHandler(SLOTS) {
    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
      // The postage slot takes pennies only. Inbox slots take anything, and outbox slots take only
      // what PostCargo allows.
      if (slot == POSTAGE) return isPostage(stack);
      return slot >= INBOX || PostCargo.canPost(stack);
    }

    @Override
    public int getSlotLimit(int slot) {
      return 64;
    }

    @Override
    protected void onContentsChanged(int slot) {
      setChanged();
      // The comparator signal follows the inbox.
      if (slot >= INBOX && level != null && !level.isClientSide) {
        level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
      }
    }
  };

  /** Input face: outbox and postage slots, insert only. */
  private final IItemHandler in = new IItemHandler() {
    // Ten slots: outbox 0 to 8 plus postage at 9. The inbox is not reachable through this face.
    @Override public int getSlots() { return INBOX; }

    boolean ok(int slot) { return slot >= 0 && slot < getSlots(); }

    @Override public ItemStack getStackInSlot(int slot) {
      return ok(slot) ? inv.getStackInSlot(slot) : ItemStack.EMPTY;
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
      if (!ok(slot)) return stack;
      // Pennies go to the postage slot until it is full.
      if (slot != POSTAGE && isPostage(stack) && inv.getStackInSlot(POSTAGE).getCount() < 64) {
        return stack;
      }
      return inv.insertItem(slot, stack, simulate);
    }

    // Insert-only: nothing is pulled back out through this face.
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
      return ItemStack.EMPTY;
    }

    @Override public int getSlotLimit(int slot) {
      return 64;
    }

    @Override public boolean isItemValid(int slot, ItemStack stack) {
      return ok(slot) && inv.isItemValid(slot, stack);
    }
  };

  /** Output face: the inbox, extract only. */
  private final IItemHandler out = new IItemHandler() {
    @Override public int getSlots() { return OUTBOX_SLOTS; }

    boolean ok(int slot) { return slot >= 0 && slot < OUTBOX_SLOTS; }

    @Override public ItemStack getStackInSlot(int slot) {
      // Slot i of this face is inventory slot INBOX + i, so 0 to 8 map to 10 to 18.
      return ok(slot) ? inv.getStackInSlot(INBOX + slot) : ItemStack.EMPTY;
    }

    // Extract-only: nothing is inserted into the inbox through this face.
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
      return stack;
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
      return ok(slot) ? inv.extractItem(INBOX + slot, amount, simulate) : ItemStack.EMPTY;
    }

    @Override public int getSlotLimit(int slot) {
      return 64;
    }

    @Override public boolean isItemValid(int slot, ItemStack stack) {
      return false;
    }
  };

  public DovecoteBlockEntity(BlockPos pos, BlockState state) {
    super(Dovecotes.DOVECOTE_BE.get(), pos, state);
  }

  /** True when the outbox may hold this stack as cargo. */
  public static boolean canCarry(ItemStack stack) {
    return PostCargo.canPost(stack);
  }

  /** Postage alone keeps a slot of its own. */
  public static boolean isPostage(ItemStack stack) {
    return stack.is(ModRegistry.PENNY.get());
  }

  /** Pennies one dispatch costs, from the config. */
  public static int postage() {
    return MediciConfig.POSTAGE.get();
  }

  public ItemStackHandler inventory() {
    return inv;
  }

  /** Direction-aware item handler backing the capability. */
  public IItemHandler itemHandler(Direction side) {
    return switch (face(side)) {
      case IN -> in;
      case OUT -> out;
      // An OFF face exposes no handler at all.
      case OFF -> null;
    };
  }

  public String name() {
    return name;
  }

  public int pigeons() {
    return roost.size();
  }

  public String destination() {
    return dest;
  }

  public Order order() {
    return order;
  }

  public void setDestination(String to) {
    this.dest = to == null ? "" : to;
    sync();
  }

  public void setOrder(Order o) {
    this.order = o;
    sync();
  }

  /** This dovecote's own address. */
  GlobalPos address() {
    return GlobalPos.of(level.dimension(), worldPosition);
  }

  /**
   * Takes the wanted name, made unique among the dimension's dovecotes, and
   * registers this dovecote under it.
   */
  public void rename(String wanted) {
    if (!(level instanceof ServerLevel sl)) return;
    Dovecotes book = Dovecotes.get(sl.getServer());
    name = PigeonPost.uniqueName(wanted, book.names(level.dimension(), worldPosition));
    book.put(new Dovecotes.Entry(name, address(), ownerName()));
    sync();
  }

  @Override
  public void onLoad() {
    super.onLoad();
    if (!(level instanceof ServerLevel sl) || name.isEmpty()) return;
    Dovecotes book = Dovecotes.get(sl.getServer());

    Optional<Dovecotes.Entry> mine = book.find(level.dimension(), name);
    if (mine.isPresent() && !mine.get().pos().equals(address())) {
      BlockPos was = mine.get().pos().pos();
      // The entry points elsewhere: drop it if no dovecote lives there
      // anymore. A live, different dovecote keeps its entry.
      if (level.isLoaded(was) && !(level.getBlockEntity(was) instanceof DovecoteBlockEntity)) {
        book.remove(mine.get().pos());
      }
    }
    mine = book.find(level.dimension(), name);
    // Register again unless the book already points at this block.
    if (mine.isEmpty() || !mine.get().pos().equals(address())) {
      rename(name);
    }
  }

  /** Houses a pigeon of the given variant; at most six roost. */
  public boolean roost(int variant) {
    if (roost.size() >= 6) return false;
    roost.add(variant);
    sync();
    return true;
  }

  /**
   * Releases a pigeon of the given variant in front of the dovecote, tamed
   * for the owner and kept out for a while.
   */
  public PigeonEntity release(ServerLevel level, int variant) {
    PigeonEntity p = Pigeons.PIGEON.get().create(level);
    if (p == null) return null;
    Direction f = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
    p.moveTo(worldPosition.getX() + 0.5 + f.getStepX() * 0.9,
             worldPosition.getY() + 0.2,
             worldPosition.getZ() + 0.5 + f.getStepZ() * 0.9,
             f.toYRot(), 0);
    p.setVariant(variant);
    owner().ifPresent(p::tameFor);
    p.stayOut(1200);
    level.addFreshEntity(p);
    return p;
  }

  /** Releases the last roosting pigeon, if any. */
  public boolean releaseOne(ServerLevel level) {
    if (roost.isEmpty()) return false;
    release(level, roost.remove(roost.size() - 1));
    sync();
    return true;
  }

  void releaseAll(ServerLevel level) {
    while (releaseOne(level)) {}
  }

  /**
   * Whether arriving cargo can be stored: empty cargo, a free inbox slot, or
   * a parcel that opens on arrival and whose contents fit.
   */
  public boolean accepts(ItemStack cargo) {
    // && binds tighter than ||. A free inbox slot accepts any cargo, and an opening parcel is
    // accepted without one only if its contents fit.
    return cargo.isEmpty()
        || freeInboxSlot() >= 0
        || opens(cargo) && fits(ParcelItem.contents(cargo), -1);
  }

  /**
   * Files arriving cargo into the inbox. A parcel that opens on arrival is
   * unpacked if its contents fit; anything else takes a free inbox slot.
   * Returns whether the stack was stored.
   */
  public boolean deposit(ItemStack stack) {
    if (stack.isEmpty()) return true;
    if (opens(stack)) {
      List<ItemStack> inside = ParcelItem.contents(stack);
      // -1 matches no slot, so no inbox slot is counted as vacated.
      if (fits(inside, -1)) {
        unpack(inside);
        return true;
      }
    }
    int free = freeInboxSlot();
    if (free < 0) return false;
    // The copy keeps the caller's stack out of the inventory.
    inv.setStackInSlot(free, stack.copy());
    return true;
  }

  /** A parcel that opens itself when it lands. */
  static boolean opens(ItemStack stack) {
    return stack.getItem() instanceof ParcelItem p && p.opensOnArrival();
  }

  int freeInboxSlot() {
    for (int i = INBOX; i < SLOTS; i++) {
      if (inv.getStackInSlot(i).isEmpty()) return i;
    }
    return -1;
  }

  /** Whether the stacks fit the inbox, optionally vacating one slot. */
  boolean fits(List<ItemStack> stacks, int emptied) {
    // A scratch inbox with the same slot limits, so trial inserts never touch the real one.
    ItemStackHandler trial = new ItemStackHandler(INBOX_SLOTS) {
      @Override public int getSlotLimit(int slot) {
        return DovecoteBlockEntity.this.inv.getSlotLimit(INBOX + slot);
      }
    };
    for (int i = 0; i < INBOX_SLOTS; i++) {
      // The vacated slot stays empty in the trial, so a parcel's own slot counts as free.
      if (INBOX + i != emptied) trial.setStackInSlot(i, inv.getStackInSlot(INBOX + i).copy());
    }
    for (ItemStack s : stacks) {
      // Inserts accumulate in the trial, so the stacks must fit together, not each alone.
      if (!ItemHandlerHelper.insertItemStacked(trial, s.copy(), false).isEmpty()) return false;
    }
    return true;
  }

  /** Files a parcel's contents into the inbox; drops what does not fit. */
  void unpack(List<ItemStack> stacks) {
    // Goes through InboxWriter because the out face refuses every insert.
    IItemHandler inbox = new InboxWriter();
    for (ItemStack s : stacks) {
      ItemStack rest = ItemHandlerHelper.insertItemStacked(inbox, s.copy(), false);
      if (!rest.isEmpty()) {
        // Leftovers drop at the top centre of the block.
        Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1,
            worldPosition.getZ() + 0.5, rest);
      }
    }
  }

  /** Insert-only view of the inbox for unpacking: the out face refuses inserts. */
  private final class InboxWriter implements IItemHandler {
    @Override public int getSlots() { return INBOX_SLOTS; }
    @Override public ItemStack getStackInSlot(int slot) {
      return inv.getStackInSlot(INBOX + slot);
    }
    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
      return inv.insertItem(INBOX + slot, stack, simulate);
    }
    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
      return ItemStack.EMPTY;
    }
    @Override public int getSlotLimit(int slot) {
      return 64;
    }
    @Override public boolean isItemValid(int slot, ItemStack stack) {
      return true;
    }
  }

  /**
   * Opens parcels waiting in the inbox once their contents fit, counting
   * the parcel's own slot as free. Called from {@link #serverTick}.
   */
  void unwrapWaiting() {
    for (int i = INBOX; i < SLOTS; i++) {
      ItemStack s = inv.getStackInSlot(i);
      if (opens(s)) {
        List<ItemStack> inside = ParcelItem.contents(s);
        if (fits(inside, i)) {
          // The parcel's slot is cleared before unpacking, matching fits(inside, i) which counted
          // it free.
          inv.setStackInSlot(i, ItemStack.EMPTY);
          unpack(inside);
        }
      }
    }
  }

  /** The comparator signal: how full the inbox is. */
  public int signal() {
    // Measured through the out face, so the signal reflects the inbox only.
    return ItemHandlerHelper.calcRedstoneFromInventory(out);
  }

  /** The cargo of one flight, the outbox slots it empties, and its destination. */
  record Dispatch(ItemStack cargo, int[] slots, Dovecotes.Entry to) {}

  /** Which outbox contents a dispatch may take. */
  enum Scope {
    /** Only packages addressed to a known dovecote. */
    PACKAGES,
    /** Packages, plus stacks that fly alone. */
    ALONE,
    /** Everything that can leave. */
    ALL
  }

  /**
   * Picks the next flight's cargo and destination, or writes into
   * {@code why[0]} what blocks it. Addressed packages go first; other cargo
   * goes to the set destination, never to this dovecote itself.
   */
  Optional<Dispatch> next(MinecraftServer server, Scope scope, Component[] why) {
    Dovecotes book = Dovecotes.get(server);
    List<Dovecotes.Entry> others = book.destinations(address());
    // The first package in slot order whose address matches a listed dovecote flies alone.
    // Packages with an unmatched address stay put.
    for (int i = 0; i < OUTBOX_SLOTS; i++) {
      ItemStack st = inv.getStackInSlot(i);
      if (PostCargo.isPackage(st)) {
        for (Dovecotes.Entry e : others) {
          if (PostCargo.addressedTo(st, e.name())) {
            return Optional.of(new Dispatch(st.copy(), new int[]{i}, e));
          }
        }
      }
    }
    if (scope == Scope.PACKAGES) {
      why[0] = Component.translatable("message.medici.post.no_address");
      return Optional.empty();
    }

    // Loose stacks are wrapped together into one parcel; the first stack
    // that flies alone is sent by itself instead.
    List<Integer> loose = new ArrayList<>();
    int alone = -1;
    for (int i = 0; i < OUTBOX_SLOTS; i++) {
      ItemStack st = inv.getStackInSlot(i);
      if (st.isEmpty() || PostCargo.isPackage(st)) continue;
      if (PostCargo.fliesAlone(st)) {
        if (alone < 0) alone = i;
      } else {
        loose.add(i);
      }
    }
    // ALONE keeps only a fly-alone stack eligible.
    if (scope == Scope.ALONE) loose.clear();
    if (alone < 0 && loose.isEmpty()) {
      // Cargo that could not leave, but packages present, means the packages lack a known address.
      why[0] = Component.translatable(hasPackages()
          ? "message.medici.post.no_address"
          : "message.medici.post.no_cargo");
      return Optional.empty();
    }
    Optional<Dovecotes.Entry> to = dest.isEmpty()
        ? Optional.empty()
        : book.find(level.dimension(), dest)
              .filter(e -> !e.pos().equals(address()));
    if (to.isEmpty()) {
      why[0] = dest.isEmpty()
          ? Component.translatable("message.medici.post.no_destination")
          : Component.translatable("message.medici.post.unknown", dest);
      return Optional.empty();
    }
    // A fly-alone stack goes before loose stacks, one per flight.
    if (alone >= 0) {
      return Optional.of(new Dispatch(inv.getStackInSlot(alone).copy(), new int[]{alone}, to.get()));
    }
    // A single letter or purse is sent as it is, not wrapped.
    if (loose.size() == 1) {
      ItemStack only = inv.getStackInSlot(loose.get(0));
      // Only a count of exactly one is sent unwrapped.
      if (only.getCount() == 1
          && (only.getItem() instanceof LetterItem || only.getItem() instanceof PurseItem)) {
        return Optional.of(new Dispatch(only.copy(), new int[]{loose.get(0)}, to.get()));
      }
    }
    List<ItemStack> stacks = loose.stream().map(i -> inv.getStackInSlot(i).copy()).toList();
    // The parcel wraps copies, and every loose slot listed is emptied on dispatch.
    return Optional.of(new Dispatch(ParcelItem.wrap(stacks, name, to.get().name()),
        loose.stream().mapToInt(Integer::intValue).toArray(), to.get()));
  }

  /** True when the outbox holds a package. */
  boolean hasPackages() {
    for (int i = 0; i < OUTBOX_SLOTS; i++) {
      if (PostCargo.isPackage(inv.getStackInSlot(i))) return true;
    }
    return false;
  }

  /**
   * Dispatches one flight within {@code scope}, if one is ready and a
   * pigeon and postage are there. Returns null when a flight left,
   * otherwise why not.
   */
  Component sendOne(UUID sender, Scope scope) {
    // A non-null result also stops the sendAll loop on the client.
    if (!(level instanceof ServerLevel sl)) return Component.empty();
    Component[] why = {Component.empty()};
    Optional<Dispatch> d = next(sl.getServer(), scope, why);
    if (d.isEmpty()) return why[0];
    // Cargo and destination problems are reported before a missing pigeon or postage.
    if (roost.isEmpty()) return Component.translatable("message.medici.post.no_pigeon");
    int cost = postage();
    // A cost of zero or less sends for free.
    if (cost > 0 && inv.getStackInSlot(POSTAGE).getCount() < cost) {
      return Component.translatable("message.medici.post.no_postage", cost);
    }
    if (cost > 0) {
      ItemStack paid = inv.extractItem(POSTAGE, cost, false);
      // Burn the paid coins' value; a coin without a value counts as 1.
      long each = CoinValues.of(paid).map(CoinValue::value).orElse(1L);
      Decree.burn(sl.getServer(), house(), (long) cost * each, "postage");
    }

    // Cargo was copied in next(), so clearing the slots first does not empty the flight's cargo.
    for (int slot : d.get().slots()) inv.setStackInSlot(slot, ItemStack.EMPTY);
    // The last roosting pigeon flies, as in releaseOne.
    int variant = roost.remove(roost.size() - 1);
    // An unowned dovecote credits the flight to the sender.
    UUID owner = owner().orElse(sender);
    Dovecotes.Entry to = d.get().to();
    PostOffice.depart(sl.getServer(), new PostOffice.Flight(
        owner, sender, variant, d.get().cargo(),
        address(), name, to.pos(), to.name(), PigeonPost.Leg.OUT, 0));
    sync();
    lastSent = Component.translatable("message.medici.post.sent",
        d.get().cargo().getHoverName(), to.name());
    // Null means a flight left, and sendAll keeps looping only on null.
    return null;
  }

  /** Message for the last flight sent. */
  private Component lastSent = Component.empty();

  /** A manual send takes everything that can leave. */
  public Component sendAll(UUID sender) {
    return sendAll(sender, Scope.ALL);
  }

  /**
   * Sends flights until none is ready. Returns why nothing left, the sent
   * message for one flight, or a count for several.
   */
  Component sendAll(UUID sender, Scope scope) {
    int n = 0;
    Component why;
    while ((why = sendOne(sender, scope)) == null) n++;
    if (n == 0) return why;
    // lastSent is the message of the only flight sent.
    return n == 1 ? lastSent : Component.translatable("message.medici.post.sent_many", n);
  }

  /** Sets a new destination if one is given and sends everything for the player. */
  public Component send(ServerPlayer by, String to) {
    // An empty or unchanged destination keeps the current one without a sync.
    if (to != null && !to.isEmpty() && !to.equals(dest)) setDestination(to);
    return sendAll(by.getUUID());
  }

  /**
   * Called with the current redstone signal. A rising edge marks a pulse,
   * which only the PULSE order acts on.
   */
  public void redstone(boolean on) {
    // Only a rising edge sets pulse. powered is saved but pulse is not, so a reload while powered
    // makes no new edge.
    if (on && !powered) pulse = true;
    powered = on;
    setChanged();
  }

  boolean outboxFull() {
    for (int i = 0; i < OUTBOX_SLOTS; i++) {
      if (inv.getStackInSlot(i).isEmpty()) return false;
    }
    return true;
  }

  /** True when some loose outbox stack flies alone. */
  boolean hasAlone() {
    for (int i = 0; i < OUTBOX_SLOTS; i++) {
      ItemStack s = inv.getStackInSlot(i);
      if (!s.isEmpty() && !PostCargo.isPackage(s) && PostCargo.fliesAlone(s)) return true;
    }
    return false;
  }

  public void serverTick() {
    // Work runs every tenth tick. clock is not saved and restarts at zero.
    if (++clock % 10 != 0) return;
    unwrapWaiting();
    // Automatic sends need a pigeon and an owner.
    if (roost.isEmpty() || owner().isEmpty()) {
      // A pulse arriving while no automatic send is possible is dropped, not kept.
      pulse = false;
      return;
    }
    Scope scope = switch (order) {
      case HAND -> null;
      // A full outbox sends everything; otherwise only fly-alone stacks are sent, if there are
      // any.
      case FULL -> outboxFull() ? Scope.ALL : hasAlone() ? Scope.ALONE : null;
      case PULSE -> pulse ? Scope.ALL : null;
    };
    // The pulse is used up whether or not the sends succeed.
    pulse = false;
    // Without a scope, addressed packages are tried every 40 ticks, every fourth working tick.
    if (scope != null) {
      sendAll(UNATTENDED, scope);
    } else if (clock % 40 == 0 && hasPackages()) {
      // Addressed packages are sent regardless of the order.
      sendAll(UNATTENDED, Scope.PACKAGES);
    }
  }

  @Override
  protected void collectImplicitComponents(DataComponentMap.Builder b) {
    super.collectImplicitComponents(b);
    // Items built from this block carry its name as their custom name.
    if (!name.isEmpty()) b.set(DataComponents.CUSTOM_NAME, Component.literal(name));
  }

  @Override
  protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
    super.saveAdditional(tag, regs);
    tag.putString("name", name);
    // The roost is stored as an int array of variants, last one released first.
    tag.put("roost", new IntArrayTag(roost.stream().mapToInt(Integer::intValue).toArray()));
    tag.put("inv", inv.serializeNBT(regs));
    tag.putString("dest", dest);
    tag.putString("order", order.name());
    tag.putBoolean("powered", powered);
  }

  @Override
  protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
    super.loadAdditional(tag, regs);
    name = tag.getString("name");
    roost.clear();
    for (int v : tag.getIntArray("roost")) roost.add(v);
    if (tag.contains("inv")) {
      // The handler's size comes from the saved tag, which is what tells the layouts apart.
      ItemStackHandler saved = new ItemStackHandler();
      saved.deserializeNBT(regs, tag.getCompound("inv"));
      // Clearing first leaves slots missing from the save empty.
      for (int i = 0; i < SLOTS; i++) inv.setStackInSlot(i, ItemStack.EMPTY);
      if (saved.getSlots() == 10) {
        // Older ten-slot layout: one outbox slot, then nine inbox slots.
        inv.setStackInSlot(OUTBOX, saved.getStackInSlot(0));
        // Old slots 1 to 9 move to inbox 10 to 18. Outbox slots 1 to 8 and postage start empty.
        for (int i = 1; i < 10; i++) {
          inv.setStackInSlot(INBOX + i - 1, saved.getStackInSlot(i));
        }
      } else {
        // Saved slots past the current 19 are ignored.
        for (int i = 0; i < Math.min(SLOTS, saved.getSlots()); i++) {
          inv.setStackInSlot(i, saved.getStackInSlot(i));
        }
      }
    }
    dest = tag.getString("dest");
    try {
      // A missing or unknown order name falls back to HAND.
      order = tag.contains("order") ? Order.valueOf(tag.getString("order")) : Order.HAND;
    } catch (IllegalArgumentException e) {
      order = Order.HAND;
    }
    powered = tag.getBoolean("powered");
  }

  /** Menu data: the number of roosting pigeons. */
  final ContainerData data = new ContainerData() {
    @Override public int get(int i) {
      // There is one value only; the index is ignored.
      return roost.size();
    }

    // The count is read-only; writes from the menu are ignored.
    @Override public void set(int i, int v) {
    }

    @Override public int getCount() {
      return 1;
    }
  };

  /** Client sync: name, pigeon count, destination, order and face modes. */
  @Override
  protected void writeClientData(CompoundTag tag, HolderLookup.Provider regs) {
    tag.putString("name", name);
    // Clients get the count, not the variants.
    tag.putInt("pigeons", roost.size());
    tag.putString("dest", dest);
    tag.putString("order", order.name());
    CompoundTag f = new CompoundTag();
    faces.forEach((d, m) -> f.putString(d.getName(), m.name()));
    tag.put("faces", f);
  }

  @Override
  protected void readClientData(CompoundTag tag, HolderLookup.Provider regs) {
    name = tag.getString("name");
    int n = tag.getInt("pigeons");
    roost.clear();
    // Variants are not synced, so the client fills the roost with placeholder zeros of the right
    // length.
    for (int i = 0; i < n; i++) roost.add(0);
    dest = tag.getString("dest");
    try {
      order = Order.valueOf(tag.getString("order"));
    } catch (IllegalArgumentException e) {
      order = Order.HAND;
    }
    CompoundTag f = tag.getCompound("faces");
    for (Direction d : Direction.values()) {
      try {
        // A face missing or unknown in the tag reads as OFF.
        faces.put(d, f.contains(d.getName())
            ? FaceMode.valueOf(f.getString(d.getName())) : FaceMode.OFF);
      } catch (IllegalArgumentException e) {
        faces.put(d, FaceMode.OFF);
      }
    }
  }
}

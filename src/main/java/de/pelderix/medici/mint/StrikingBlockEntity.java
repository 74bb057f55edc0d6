/*
 * Holds a die press's eleven-slot inventory, works out each tick whether a minting recipe can run,
 * and performs one stroke on request. serverTick takes its status from DiePress.tick only when
 * Compat.create() is true; otherwise the status is NO_PRESS. ready() checks three things in order:
 * a matching recipe, room for the result, then the house budget. strike() repeats that check
 * before the mint event and the house draw, and only then changes the inventory. The inventory and
 * the stroke and impact flags are saved, and automation on each side sees an input-only view, an
 * output-only view or nothing, chosen by that face's mode.
 */
package de.pelderix.medici.mint;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.create.DiePress;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

/**
 * The Die Press. Slot 0 = metal, slot 1 = die (one durability per
 * pressing), 2..10 = output.
 */
public class StrikingBlockEntity extends OwnedBlockEntity {

    public enum Status { NO_PRESS, IDLE, WORKING, DECREE, OUTPUT_FULL, NO_RECIPE }

    /**
     * OUT is the first of nine output slots, 2 through 10; SLOTS is the exclusive upper bound of
     * every output loop.
     */
    public static final int METAL = 0, DIE = 1, OUT = 2, SLOTS = 11;

    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override protected void onContentsChanged(int slot) { setChanged(); }
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                case DIE -> stack.getItem() instanceof DieItem;
                // never feed the press anything that is already a coin
                case METAL -> !(stack.getItem() instanceof DieItem)
                        && !CoinValues.isCoin(stack);
                default -> true;
            };
        }
    };

    /**
     * Recomputed on every serverTick and not saved, so a loaded press shows NO_PRESS until its
     * first tick.
     */
    private Status status = Status.NO_PRESS;

    // is the press mid-stroke?
    private boolean stroke;
    private boolean struck; // the down-stroke impact has landed

    public StrikingBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.STRIKING_BLOCK_BE.get(), pos, state);
        // The bottom face starts as output, so anything pulling from below gets outputView.
        faces.put(Direction.DOWN, FaceMode.OUT);
    }

    public ItemStackHandler inventory() { return inventory; }
    public boolean inStroke() { return stroke; }
    public boolean hasStruck() { return struck; }
    public void setStroke(boolean value, boolean impact) {
        // Returns early when both flags are unchanged, so repeated calls with the same values do
        // not mark the block dirty.
        if (stroke == value && struck == impact) return;
        stroke = value;
        struck = impact;
        setChanged();
    }
    public Status status() { return status; }

    /**
     * The owner's remaining allowance for the current decree day; off the server, for example on
     * the client, it is 0.
     */
    public long houseLeft() {
        return level instanceof ServerLevel sl
                ? Decree.ensureDay(sl.getServer()).houseLeft(house()) : 0L;
    }

    Optional<RecipeHolder<MintingRecipe>> recipe() {
        if (level == null) return Optional.empty();
        return level.getRecipeManager().getRecipeFor(ModRegistry.MINTING.get(),
                new MintingRecipe.Input(inventory.getStackInSlot(METAL), inventory.getStackInSlot(DIE)), level);
    }

    /**
     * For example, a result of 3 coins worth 5 each has value 15, and with only 10 left in the
     * house this returns DECREE. Results with no coin value skip the budget check.
     */
    public Status ready() {
        Optional<RecipeHolder<MintingRecipe>> r = recipe();
        if (r.isEmpty()) return Status.NO_RECIPE;
        ItemStack result = r.get().value().strike(
                new MintingRecipe.Input(inventory.getStackInSlot(METAL), inventory.getStackInSlot(DIE)));
        if (!fits(result)) return Status.OUTPUT_FULL;
        long value = value(result);
        if (value > 0 && houseLeft() < value) return Status.DECREE;
        return Status.IDLE;
    }

    /**
     * One stroke: takes one metal, wears the die by one and draws the coin
     * value of the result from the owner's house. Returns false when the
     * press is not ready, or the mint event or the house draw is refused.
     */
    public boolean strike() {
        // orElseThrow cannot fail here because ready() only returns IDLE when a recipe matched.
        if (ready() != Status.IDLE) return false;
        MintingRecipe recipe = recipe().orElseThrow().value();
        ItemStack result = recipe.strike(
                new MintingRecipe.Input(inventory.getStackInSlot(METAL), inventory.getStackInSlot(DIE)));

        long value = value(result);
        // The event and the draw can each refuse the stroke, and both return before any slot
        // changes, so a refused stroke leaves the metal and die untouched.
        if (!MediciEvent.post(new MediciEvent.Mint((ServerLevel) level, worldPosition,
                house(), result, value, "die_press"))) return false;
        if (value > 0 && !Decree.drawAll(((ServerLevel) level).getServer(),
                Pool.HOUSES, house(), value, "die_press")) return false;

        inventory.extractItem(METAL, 1, false);
        // The die is copied, damaged and set back so the handler registers the change. When its
        // durability runs out, hurtAndBreak can empty the copy.
        ItemStack die = inventory.getStackInSlot(DIE).copy();
        die.hurtAndBreak(1, (ServerLevel) level, null, item -> {});
        inventory.setStackInSlot(DIE, die);
        ItemStack rest = result.copy();
        // Fills slots 2 to 10 in order; fits() already simulated this same loop inside ready(), so
        // rest should end empty.
        for (int i = OUT; i < SLOTS && !rest.isEmpty(); i++) rest = inventory.insertItem(i, rest, false);
        level.playSound(null, worldPosition,
                MediciSounds.DIE_PRESS_STRIKE.get(),
                SoundSource.BLOCKS, 0.7f, 1.0f);
        return true;
    }

    /**
     * Per-coin value times stack size, for example 4 coins of value 25 give 100; non-coins give 0.
     */
    private static long value(ItemStack result) {
        return CoinValues.of(result)
                .map(v -> v.value() * result.getCount()).orElse(0L);
    }

    private boolean fits(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int i = OUT; i < SLOTS && !rest.isEmpty(); i++) rest = inventory.insertItem(i, rest, true);
        return rest.isEmpty();
    }

    void serverTick() {
        Status before = status;
        status = Compat.create()
                ? DiePress.tick(this) : Status.NO_PRESS;
        if (status != before) setChanged();
    }

    public Component statusText() {
        // For example, OUTPUT_FULL becomes the key status.medici.striking.output_full.
        return Component.translatable("status.medici.striking." + status.name().toLowerCase(Locale.ROOT));
    }

    /**
     * Slots 0 and 1 with extraction refused, so automation can load metal and dies but not take
     * them out; insertion still passes isItemValid.
     */
    private final IItemHandler inputView = new RangedWrapper(inventory, METAL, DIE + 1) {
        @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.EMPTY; }
    };
    /**
     * Slots 2 to 10 with insertion refused by handing the stack back unchanged.
     */
    private final IItemHandler outputView = new RangedWrapper(inventory, OUT, SLOTS) {
        @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return stack; }
    };

    public IItemHandler itemHandler(Direction side) {
        return switch (face(side)) {
            case IN -> inputView;
            case OUT -> outputView;
            // A null result means this side exposes no item handler.
            case OFF -> null;
        };
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.put("inventory", inventory.serializeNBT(regs));
        tag.putBoolean("stroke", stroke);
        tag.putBoolean("struck", struck);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        inventory.deserializeNBT(regs, tag.getCompound("inventory"));
        stroke = tag.getBoolean("stroke");
        struck = tag.getBoolean("struck");
    }
}

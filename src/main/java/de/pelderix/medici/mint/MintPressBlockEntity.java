/*
 * Runs a house-owned press that, on each server tick, looks up the minting recipe for the metal
 * and die slots and then checks output room, the house's daily budget and stored FE. It counts
 * progress up to the recipe's time and then strikes: the budget is drawn, FE consumed, one metal
 * taken, the die worn by one point, and the result spread over the output slots. Each tick's
 * outcome becomes a Status that drives the LIT block state. The status, progress, energy and
 * budget reach the menu through the five-entry ContainerData. Automation sees the inventory
 * through two ranged views chosen per face: inputs can only be inserted and outputs only
 * extracted.
 */
package de.pelderix.medici.mint;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

/**
 * The mint press: house-owned and FE-powered. Strikes metal with a die into
 * the recipe's result, drawing the result's coin value from the owning
 * house's daily budget.
 */
public class MintPressBlockEntity extends OwnedBlockEntity implements MenuProvider {

    /**
     * Slot 0 holds metal and slot 1 the die; slots 2 through 10 are the nine outputs shown as the
     * menu's 3x3 grid, and SLOTS is both the handler size and the exclusive end of the output
     * range.
     */
    public static final int METAL = 0, DIE = 1, OUT = 2, SLOTS = 11;

    /** Status codes shown by the screen, synced through the container data. */
    public enum Status { IDLE, WORKING, NO_POWER, DECREE, OUTPUT_FULL, NO_RECIPE }

    /**
     * Any content change marks the entity dirty, so the stacks get saved.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Dies may only go in the die slot and never in the metal slot; output slots accept
            // anything here, so outside insertion into them is refused by the output view and the
            // menu's output slots instead.
            if (slot == DIE) return stack.getItem() instanceof DieItem;
            if (slot == METAL) return !(stack.getItem() instanceof DieItem);
            return true;
        }
    };

    // --- energy ---------------------------------------------------------
    final class Battery extends EnergyStorage {
        /**
         * Capacity 20,000 FE, at most 1,000 accepted per call, and zero extraction through the
         * public interface.
         */
        Battery() { super(20_000, 1_000, 0); }

        @Override
        public int receiveEnergy(int amount, boolean simulate) {
            int r = super.receiveEnergy(amount, simulate);
            // Only a real, non-zero receive marks the entity dirty; simulated probes leave it
            // untouched.
            if (r > 0 && !simulate) setChanged();
            return r;
        }

        /**
         * Drains the stored charge directly, bypassing the zero extract limit, and floors at zero
         * so a cost larger than the charge cannot go negative.
         */
        void consume(int amount) {
            energy = Math.max(0, energy - amount);
            setChanged();
        }
    }

    private final Battery energy = new Battery();

    /**
     * Ticks counted toward maxProgress. Of the two values, only progress is saved; maxProgress
     * stays at 80 until step reads a recipe's time.
     */
    private int progress;
    private int maxProgress = 80;
    /**
     * Not saved; the next tick recomputes it.
     */
    private Status status = Status.IDLE;

    /** What the screen shows live, and the house's remaining budget. */
    final ContainerData data = new ContainerData() {
        @Override
        public int get(int i) {
            return switch (i) {
                case 0 -> progress;
                case 1 -> maxProgress;
                // Synced values are capped at Short.MAX_VALUE (32767) because container data
                // travels as shorts. A full 20,000 FE battery fits, but a budget above 32767 shows
                // as 32767.
                case 2 -> Math.min(Short.MAX_VALUE, energy.getEnergyStored());
                case 3 -> status.ordinal();
                case 4 -> (int) Math.min(Short.MAX_VALUE, houseLeft());
                default -> 0;
            };
        }

        // Writes are ignored; the server computes every value on read.
        @Override
        public void set(int i, int v) {}

        @Override
        public int getCount() { return 5; }
    };

    public MintPressBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.MINT_PRESS_BE.get(), pos, state);
        // Output is extracted from below.
        faces.put(Direction.DOWN, FaceMode.OUT);
    }

    // --- access for the block, menu and screen -------------------------

    public ItemStackHandler inventory() { return inventory; }

    public IEnergyStorage energy() { return energy; }

    public Status status() { return status; }

    /** The house budget left this day (server-side helper; 0 without one). */
    long houseLeft() {
        // Reports 0 on the client or before a level is attached; otherwise asks Decree.ensureDay
        // for the owning house's remaining budget.
        if (!(level instanceof ServerLevel sl)) return 0;
        return Decree.ensureDay(sl.getServer()).houseLeft(house());
    }

    Optional<RecipeHolder<MintingRecipe>> recipe() {
        // Tests the current metal and die stacks against the minting recipes; with no level there
        // is nothing to match.
        if (level == null) return Optional.empty();
        return level.getRecipeManager().getRecipeFor(ModRegistry.MINTING.get(),
            new MintingRecipe.Input(inventory.getStackInSlot(METAL), inventory.getStackInSlot(DIE)), level);
    }

    // --- the tick -------------------------------------------------------

    /** Server-side tick. */
    void serverTick() {
        // Snapshot of the previous status, so the entity is marked dirty only when the status
        // actually changes.
        Status before = status;
        status = step();
        boolean lit = status == Status.WORKING;
        if (getBlockState().getValue(MintPressBlock.LIT) != lit) {
            // The block state is written only when LIT flips, using flag 3 so neighbours are
            // updated and clients receive it. A press that keeps working does not resend the state
            // every tick.
            level.setBlock(worldPosition, getBlockState().setValue(MintPressBlock.LIT, lit), 3);
        }
        if (status != before) setChanged();
    }

    private Status step() {
        Optional<RecipeHolder<MintingRecipe>> r = recipe();
        // Only losing the recipe resets progress. The other early returns keep it, so a press
        // stalled on power, budget or output room resumes where it stopped.
        if (r.isEmpty()) { progress = 0; return Status.NO_RECIPE; }
        MintingRecipe recipe = r.get().value();
        // The strike length follows the matched recipe and replaces the default of 80.
        maxProgress = recipe.time();

        // Output room is known before a single FE is spent.
        ItemStack result = recipe.strike(new MintingRecipe.Input(
            inventory.getStackInSlot(METAL), inventory.getStackInSlot(DIE)));
        // Simulates placing the whole result into the output slots; if any part is left over, the
        // press halts before progress advances.
        if (!fits(result)) return Status.OUTPUT_FULL;

        boolean needsPower = MediciConfig.MINT_NEEDS_POWER.get();
        // With power disabled in the config the cost is 0, so the energy check below always
        // passes.
        int cost = needsPower ? recipe.energy() : 0;
        // value() is per item - a stack creates the product of the two.
        long value = CoinValues.of(result).map(v -> v.value() * result.getCount()).orElse(0L);

        // Example: a result of 4 coins valued 5 each needs at least 20 left in the house budget. A
        // result with no coin value has value 0 and skips both this check and the draw.
        if (value > 0 && houseLeft() < value) return Status.DECREE;
        // Power is only checked here, but it is spent at the strike, so the stored charge must
        // still cover the cost on the final tick.
        if (energy.getEnergyStored() < cost) return Status.NO_POWER;

        // Progress advances once per tick that passes every check. With time 80, ticks 1 to 79
        // return WORKING, and the strike happens on the 80th.
        if (++progress < maxProgress) return Status.WORKING;
        // Reset before the event and the draw, so a cancelled or refused strike starts the full
        // wait over.
        progress = 0;

        // Checked before any FE is spent: cancelled means no mint, no cost.
        if (!MediciEvent.post(new MediciEvent.Mint((ServerLevel) level, worldPosition,
                house(), result, value, "mint"))) return Status.DECREE;
        // The budget is drawn before any FE, metal or die durability changes, so a failed draw
        // spends nothing else.
        if (value > 0 && !Decree.drawAll(((ServerLevel) level).getServer(),
                Pool.HOUSES, house(), value, "mint")) return Status.DECREE;

        energy.consume(cost);
        // The strike: the metal is spent, the die wears.
        inventory.extractItem(METAL, 1, false);
        // The die is copied, damaged and set back so the handler registers the change. If this was
        // its last strike, hurtAndBreak empties the copy and the slot is cleared.
        ItemStack die = inventory.getStackInSlot(DIE).copy();
        die.hurtAndBreak(1, (ServerLevel) level, null, b -> {});
        inventory.setStackInSlot(DIE, die);
        // insert discards any remainder, so the fits check made earlier in this tick against the
        // same slots is what keeps the result from being lost.
        insert(result.copy());
        level.playSound(null, worldPosition, MediciSounds.MINT_STRIKE.get(), SoundSource.BLOCKS, 0.6f, 1f);
        return Status.WORKING;
    }

    /**
     * Passes the remainder from slot to slot as a simulation only, so nothing is moved; true when
     * all of it would fit.
     */
    private boolean fits(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (int i = OUT; i < SLOTS && !rest.isEmpty(); i++) {
            rest = inventory.insertItem(i, rest, true);
        }
        return rest.isEmpty();
    }

    /**
     * Same walk as fits but for real; whatever does not fit is dropped.
     */
    private void insert(ItemStack stack) {
        ItemStack rest = stack;
        for (int i = OUT; i < SLOTS && !rest.isEmpty(); i++) {
            rest = inventory.insertItem(i, rest, false);
        }
    }

    // --- capabilities ---------------------------------------------------

    private final IItemHandler inputView = new RangedWrapper(inventory, METAL, OUT) {
        // Covers the metal and die slots (0 up to OUT, exclusive) and refuses every extraction.
        @Override
        public ItemStack extractItem(int slot, int amount, boolean sim) { return ItemStack.EMPTY; }
    };

    /**
     * Covers the nine output slots and hands back any offered stack unchanged, refusing insertion.
     */
    private final IItemHandler outputView = new RangedWrapper(inventory, OUT, SLOTS) {
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean sim) { return stack; }
    };

    /**
     * Face modes come from the owned-block base. The constructor makes the bottom face an output,
     * so hoppers below can pull results.
     */
    public IItemHandler itemHandler(Direction side) {
        // OFF faces expose no handler.
        return switch (face(side)) {
            case IN -> inputView;
            case OUT -> outputView;
            case OFF -> null;
        };
    }

    // --- menu & persistence --------------------------------------------

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.medici.mint_press");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // The menu wraps this entity's live handler and data, so edits in the screen change the
        // real inventory.
        return new MintPressMenu(id, inv, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        // Status and maxProgress are not stored; the first tick after loading recomputes both from
        // the recipe.
        tag.put("inventory", inventory.serializeNBT(regs));
        tag.put("energy", energy.serializeNBT(regs));
        tag.putInt("progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        inventory.deserializeNBT(regs, tag.getCompound("inventory"));
        // Tags without an energy entry leave the battery empty rather than failing.
        if (tag.contains("energy")) energy.deserializeNBT(regs, tag.get("energy"));
        // A missing progress entry reads as 0.
        progress = tag.getInt("progress");
    }
}

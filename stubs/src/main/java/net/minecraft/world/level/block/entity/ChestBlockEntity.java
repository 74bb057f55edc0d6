// Stand-in for Minecraft: net.minecraft.world.level.block.entity.ChestBlockEntity, with only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * A chest's 27 slots; until first opened it may keep a loot table (LootTable, LootTableSeed) instead of items,
 * as the game's randomizable containers do, rolled into it for the player who opens it.
 */
public class ChestBlockEntity extends BaseContainerBlockEntity implements MenuProvider {
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.CHEST, pos, state, 27); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        lootTable = tag.contains("LootTable", Tag.TAG_STRING)
                ? ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(tag.getString("LootTable"))) : null;
        lootTableSeed = tag.getLong("LootTableSeed");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        if (lootTable == null) {
            super.saveAdditional(tag, registries);
            return;
        }
        tag.putString("LootTable", lootTable.location().toString());
        if (lootTableSeed != 0) tag.putLong("LootTableSeed", lootTableSeed);
    }

    /** Rolls the kept loot table into the chest once (the global loot modifiers apply as the table is rolled). */
    public void unpackLootTable(Player player) {
        if (lootTable == null || !(level instanceof ServerLevel sl)) return;
        LootTable table = sl.getServer().reloadableRegistries().getLootTable(lootTable);
        lootTable = null;
        // Unlike the game, this stub adds no player luck to the loot roll and fires no
        // loot-generation advancement trigger.
        LootParams.Builder params = new LootParams.Builder(sl).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(worldPosition));
        if (player != null) params.withParameter(LootContextParams.THIS_ENTITY, player);
        table.fill(this, params.create(LootContextParamSets.CHEST), lootTableSeed);
        setChanged();
    }

    @Override
    public Component getDisplayName() { return Component.translatable("container.chest"); }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // Unlike the game, this stub checks no lock and no spectator before opening; the game
        // gives a spectator no menu while the loot table is still unrolled.
        unpackLootTable(player);
        return ChestMenu.threeRows(id, inventory, this);
    }
}

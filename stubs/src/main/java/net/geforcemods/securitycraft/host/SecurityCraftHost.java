// Stand-in for the SecurityCraft mod's own side (part of the host program, started by OtherMods when
// "securitycraft" counts as loaded): registers its reinforced iron door (a door with an owner that
// plain redstone does not open), and takes the door activators other mods send over inter-mod
// messages. A reinforced door is open while an activator beside it, or one block further, powers it.
package net.geforcemods.securitycraft.host;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.geforcemods.securitycraft.api.IDoorActivator;
import net.geforcemods.securitycraft.api.IOwnable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.fml.InterModComms;

public final class SecurityCraftHost {
    private SecurityCraftHost() {}

    public static final List<IDoorActivator> ACTIVATORS = new ArrayList<>();
    public static ReinforcedDoorBlock DOOR;
    public static BlockEntityType<Owned> DOOR_BE;

    public static synchronized void start() {
        if (DOOR != null) return;
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("securitycraft", "iron_door_reinforced");
        DOOR = Registry.register(BuiltInRegistries.BLOCK, id,
                new ReinforcedDoorBlock(BlockBehaviour.Properties.of().strength(50).noOcclusion()));
        DOOR_BE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id,
                BlockEntityType.Builder.<Owned>of((p, s) -> new Owned(DOOR_BE, p, s), DOOR).build(null));
        takeMessages();
    }

    /** Reads the door activators sent to "securitycraft" (a supplier of the activator each). */
    public static void takeMessages() {
        InterModComms.getMessages("securitycraft").filter(m -> m.method().equals("registerDoorActivator")).forEach(m -> {
            Object o = m.messageSupplier().get();
            if (o instanceof Supplier<?> s) o = s.get();
            if (o instanceof IDoorActivator a && !ACTIVATORS.contains(a)) ACTIVATORS.add(a);
        });
    }

    /** Whether an activator at pos powers toward a door distance blocks away. */
    static boolean activates(Level level, BlockPos pos, Direction toward, int distance) {
        BlockState s = level.getBlockState(pos);
        for (IDoorActivator a : ACTIVATORS) {
            if (a.getBlocks().contains(s.getBlock()) && a.isPowering(level, pos, s, level.getBlockEntity(pos), toward, distance))
                return true;
        }
        return false;
    }

    /** Whether a door half is powered by an activator beside it or one block further. */
    static boolean powered(Level level, BlockPos half) {
        for (Direction d : Direction.values()) {
            BlockPos n = half.relative(d);
            if (activates(level, n, d.getOpposite(), 1)) return true;
            for (Direction d2 : Direction.values()) {
                BlockPos m = n.relative(d2);
                if (!m.equals(half) && activates(level, m, d2.getOpposite(), 2)) return true;
            }
        }
        return false;
    }

    public static class ReinforcedDoorBlock extends DoorBlock implements EntityBlock {
        public ReinforcedDoorBlock(BlockBehaviour.Properties properties) {
            super(BlockSetType.IRON, properties);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new Owned(DOOR_BE, pos, state);
        }

        /** Plain redstone does not open it. */
        @Override
        protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos,
                boolean moved) {
        }

        /** The lower half's entity opens or closes both halves as the activators say. */
        @Override
        @SuppressWarnings("unchecked")
        public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
            if (level.isClientSide() || type != DOOR_BE || state.getValue(HALF) != DoubleBlockHalf.LOWER) return null;
            return (l, pos, s, be) -> {
                boolean on = powered(l, pos) || powered(l, pos.above());
                if (s.getValue(OPEN) != on) setOpen(null, l, s, pos, on);
            };
        }
    }

    /** A reinforced block's entity: who owns it. */
    public static class Owned extends BlockEntity implements IOwnable {
        private String ownerId = "", ownerName = "";

        public Owned(BlockEntityType<?> type, BlockPos pos, BlockState state) {
            super(type, pos, state);
        }

        @Override
        public void setOwner(String uuid, String name) {
            ownerId = uuid;
            ownerName = name;
            setChanged();
        }

        public String ownerId() { return ownerId; }

        public String ownerName() { return ownerName; }

        @Override
        protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putString("OwnerId", ownerId);
            tag.putString("Owner", ownerName);
        }

        @Override
        protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
            ownerId = tag.getString("OwnerId");
            ownerName = tag.getString("Owner");
        }
    }
}

// Stand-in for the Jade mod API: snownee.jade.api.BlockAccessor, with only what the mod calls.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The block being looked at, and the data the server sent for it. */
public class BlockAccessor {
    private final Level level;
    private final Player player;
    private final BlockPos position;
    private final BlockState blockState;
    private final BlockEntity blockEntity;
    private final CompoundTag serverData;

    public BlockAccessor(Level level, Player player, BlockPos position, BlockState blockState, BlockEntity blockEntity,
                         CompoundTag serverData) {
        this.level = level;
        this.player = player;
        this.position = position;
        this.blockState = blockState;
        this.blockEntity = blockEntity;
        this.serverData = serverData;
    }

    public Level getLevel() { return level; }
    public Player getPlayer() { return player; }
    public BlockPos getPosition() { return position; }
    public BlockState getBlockState() { return blockState; }
    public BlockEntity getBlockEntity() { return blockEntity; }
    public CompoundTag getServerData() { return serverData; }
}

// Stand-in for Minecraft: net.minecraft.server.level.ServerPlayerGameMode, with only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private BlockPos destroyPos;
    private float destroyProgress;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }
    public boolean isSurvival() { return gameModeForPlayer == GameType.SURVIVAL || gameModeForPlayer == GameType.ADVENTURE; }

    public boolean changeGameModeForPlayer(GameType mode) {
        if (mode == gameModeForPlayer) return false;
        gameModeForPlayer = mode;
        var a = player.getAbilities();
        a.instabuild = mode == GameType.CREATIVE;
        a.mayfly = a.invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        a.mayBuild = mode == GameType.SURVIVAL || mode == GameType.CREATIVE;
        if (!a.mayfly) a.flying = false;
        return true;
    }

    /**
     * A right-click on a block: the block acts first (unless sneaking with an item, where both hands' stacks must
     * bypass sneaking), then the item.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                       BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit.getDirection())).isCanceled())
            return InteractionResult.PASS;
        boolean skipBlock = player.isSecondaryUseActive()
                && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty())
                && !(player.getMainHandItem().doesSneakBypassUse(level, pos, player)
                     && player.getOffhandItem().doesSneakBypassUse(level, pos, player));
        if (!skipBlock) {
            ItemInteractionResult r = state.useItemOn(stack, level, player, hand, hit);
            if (r.consumesAction()) return r.result();
            if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r2 = state.useWithoutItem(level, player, hit);
                if (r2.consumesAction()) return r2;
            }
        }
        if (stack.isEmpty()) return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(player, hand, hit));
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR || stack.isEmpty()) return InteractionResult.PASS;
        var result = stack.use(level, player, hand);
        ItemStack after = result.getObject();
        if (after != stack) player.setItemInHand(hand, after);
        return result.getResult();
    }

    /**
     * The player starts digging the block, holding attack on it: in creative it breaks at once; else each tick adds
     * the block's destroy progress and it breaks at 1. A block with no progress (unbreakable, or a dig speed of 0)
     * stays while held.
     */
    public void startDestroying(BlockPos pos) {
        destroyPos = null;
        if (isCreative()) destroyBlock(pos);
        else if (!player.level().getBlockState(pos).isAir()) {
            destroyPos = pos;
            destroyProgress = 0;
        }
    }

    /** The player lets go of attack. */
    public void abortDestroying() { destroyPos = null; }

    /** The block being dug, or null. */
    public BlockPos destroying() { return destroyPos; }

    public void tick() {
        if (destroyPos == null) return;
        BlockState state = player.level().getBlockState(destroyPos);
        destroyProgress += state.isAir() ? 1 : state.getDestroyProgress(player, player.level(), destroyPos);
        if (destroyProgress < 1) return;
        BlockPos pos = destroyPos;
        destroyPos = null;
        destroyBlock(pos);
    }

    /**
     * The player breaks the block: BreakEvent (a cancelled break leaves it), playerWillDestroy, removal, destroy, and
     * outside creative the drops of its loot table with the held tool.
     */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled())
            return false;
        BlockEntity be = level.getBlockEntity(pos);
        state = state.getBlock().playerWillDestroy(level, pos, state, player);
        if (!level.removeBlock(pos, false)) return false;
        state.getBlock().destroy(level, pos, state);
        if (!isCreative() && player.hasCorrectToolForDrops(state)) {
            for (ItemStack drop : Block.getDrops(state, (ServerLevel) level, pos, be, player, player.getMainHandItem()))
                Block.popResource(level, pos, drop);
        }
        return true;
    }
}

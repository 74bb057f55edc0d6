/*
 * Places a hanging art entity against the clicked face of a block. It refuses vertical faces,
 * positions the player may not use, and, when the owner-only config is on, players who are neither
 * the patron nor a subject. Subclasses change only which entity create builds.
 */
package de.pelderix.medici.arts;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class PortraitItem extends ArtItem {

    public PortraitItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * IlluminatedMapItem overrides this, and it is the only step that decides the entity type.
     */
    protected ArtHangingEntity create(Level level, BlockPos pos, Direction dir, ItemStack stack) {
        return new PortraitEntity(level, pos, dir, stack);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Direction dir = ctx.getClickedFace();
        // The entity goes into the block next to the clicked face, so clicking the north face of
        // 0,64,0 gives 0,64,-1.
        BlockPos pos = ctx.getClickedPos().relative(dir);
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();

        if (dir.getAxis().isVertical() || (player != null && !player.mayUseItemAt(pos, dir, stack)))
            return InteractionResult.FAIL;

        Level level = ctx.getLevel();

        // When the config demands it, only the patron or a subject of the
        // artwork may place it, unless the player has infinite materials.
        Artwork art = stack.get(ArtsRegistry.ARTWORK.get());
        if (art != null && player != null && !player.hasInfiniteMaterials()
                && ArtsConfig.OWNER_PLACES_ONLY.get() && !owns(player, art)) {
            if (!level.isClientSide)
                player.displayClientMessage(
                        Component.translatable("message.medici.art.not_yours", art.patron()), true);
            return InteractionResult.FAIL;
        }

        ArtHangingEntity e = create(level, pos, dir, stack);
        // If the entity cannot survive there, CONSUME is returned without spawning anything or
        // using up the item.
        if (!e.survives()) return InteractionResult.CONSUME;

        // Only the server spawns the entity and emits the sound and game event, while the stack is
        // shrunk on both sides.
        if (!level.isClientSide) {
            e.playPlacementSound();
            level.gameEvent(player, GameEvent.ENTITY_PLACE, e.position());
            level.addFreshEntity(e);
        }

        stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Matches the patron by the player's profile name, or any subject whose id is present and
     * equals the player's UUID; subjects without an id never match.
     */
    static boolean owns(Player p, Artwork art) {
        String name = p.getGameProfile().getName();
        return art.patron().equals(name)
                || art.subjects().stream().anyMatch(s -> s.id().map(p.getUUID()::equals).orElse(false));
    }
}

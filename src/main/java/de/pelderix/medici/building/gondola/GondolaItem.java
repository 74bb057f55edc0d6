package de.pelderix.medici.building.gondola;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A gondola of one kind, put on the water (or the ground) where the player looks, like a boat. */
public class GondolaItem extends Item {
    private final GondolaEntity.Kind kind;

    public GondolaItem(GondolaEntity.Kind kind, Item.Properties properties) {
        super(properties);
        this.kind = kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Water counts as a surface, so the gondola lands on it rather than on the canal bed.
        HitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.ANY);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(stack);
        if (!level.isClientSide) {
            GondolaEntity g = Gondolas.GONDOLA.get().create(level);
            if (g == null) return InteractionResultHolder.fail(stack);
            Vec3 at = hit.getLocation();
            g.moveTo(at.x, at.y, at.z, player.getYRot(), 0f);
            g.setKind(kind);
            // The placer owns the gondola and may link it to a venue.
            g.setOwner(player.getUUID());
            if (!level.noCollision(g, g.getBoundingBox())) return InteractionResultHolder.fail(stack);
            level.addFreshEntity(g);
            stack.consume(1, player);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}

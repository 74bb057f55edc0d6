// Stand-in for Minecraft: net.minecraft.world.item.HangingEntityItem, as the painting item: hangs a painting on the
// wall face it is used on.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.PaintingVariantTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class HangingEntityItem extends Item {
    public HangingEntityItem(Properties properties) { super(properties); }

    /** Hangs it in front of a side face, facing out: the variant of the entity data, else a placeable one that fits. */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Direction face = ctx.getClickedFace();
        BlockPos pos = ctx.getClickedPos().relative(face);
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();
        if (face.getAxis().isVertical() || player != null && !player.mayUseItemAt(pos, face, stack)) return InteractionResult.FAIL;
        Level level = ctx.getLevel();
        Painting p = new Painting(level, pos, face, null);
        CustomData data = stack.get(DataComponents.ENTITY_DATA);
        if (data != null) p.load(p.saveWithoutId(new CompoundTag()).merge(data.copyTag()));
        if (p.getVariant() == null) {
            List<Holder<PaintingVariant>> fit = new ArrayList<>();
            for (Holder<PaintingVariant> v : level.registryAccess().registryOrThrow(Registries.PAINTING_VARIANT)
                    .getTagOrEmpty(PaintingVariantTags.PLACEABLE)) {
                p.setVariant(v);
                if (p.survives()) fit.add(v);
            }
            if (fit.isEmpty()) return InteractionResult.CONSUME;
            // Minecraft picks at random only among the fitting variants with the largest area.
            // This stub picks among all that fit, whatever their size.
            p.setVariant(fit.get(level.getRandom().nextInt(fit.size())));
        }
        if (!p.survives()) return InteractionResult.CONSUME;
        if (!level.isClientSide) {
            p.playPlacementSound();
            level.gameEvent(player, GameEvent.ENTITY_PLACE, p.position());
            level.addFreshEntity(p);
        }
        stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}

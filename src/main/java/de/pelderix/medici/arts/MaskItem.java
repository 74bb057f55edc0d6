/*
 * A helmet-slot armour item for masks of one fixed shape, whose pattern is taken from the stack's
 * artwork motif. The shape and the pattern together pick the worn texture. The tooltip shows the
 * artwork's own description, or a translated pattern name when there is no artwork.
 */
package de.pelderix.medici.arts;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;

public class MaskItem extends ArmorItem {

    private final String shape;

    public MaskItem(Holder<ArmorMaterial> material, String shape, Item.Properties properties) {
        super(material, Type.HELMET, properties);
        this.shape = shape;
    }

    public String shape() {
        return shape;
    }

    /**
     * The mask pattern id: the last path segment of the artwork's motif, or
     * "white" when there is none.
     */
    public static String pattern(ItemStack stack) {
        Artwork a = stack.get(ArtsRegistry.ARTWORK.get());
        if (a == null || a.motif().isEmpty()) return "white";
        String m = a.motif();
        // lastIndexOf gives -1 when the motif has no slash, so the whole motif is used; "a/b/c"
        // gives "c".
        return m.substring(m.lastIndexOf('/') + 1);
    }

    public static int patternIndex(ItemStack stack) {
        // The pattern's position within the ids of MASK_PATTERNS, in list order.
        int i = ArtsContent.MASK_PATTERNS.stream()
                .map(ArtsContent.Simple::id).toList().indexOf(pattern(stack));
        return Math.max(0, i);  // unknown patterns fall back to the first
    }

    public ResourceLocation layer(ItemStack stack) {
        Artwork a = stack.get(ArtsRegistry.ARTWORK.get());
        // The namespace comes from the artwork's texture id, or "medici" when there is no artwork
        // or texture. The path is built from shape and pattern, so shape "full" with pattern "c"
        // gives textures/models/armor/mask/full_c.png.
        String ns = a == null || a.texture().isEmpty() ? "medici"
                : ResourceLocation.parse(a.texture()).getNamespace();
        return ResourceLocation.fromNamespaceAndPath(ns,
                "textures/models/armor/mask/" + shape + "_" + pattern(stack) + ".png");
    }

    @Override
    public @Nullable ResourceLocation getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot,
                                                      ArmorMaterial.Layer layer, boolean inner) {
        // Every slot, layer and inner flag gets the same texture.
        return layer(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        Artwork a = stack.get(ArtsRegistry.ARTWORK.get());
        // The else branch runs only without an artwork, where pattern is always "white", so the
        // key it builds is art.medici.mask.white.
        if (a != null) a.describe(lines::add);
        else lines.add(Component.translatable("art.medici.mask." + pattern(stack))
                .withStyle(ChatFormatting.GRAY));
    }
}

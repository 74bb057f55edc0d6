// Stand-in for Minecraft: net.minecraft.world.item.BannerPatternItem, with only what the mod calls.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerPatternItem extends Item {
    private final TagKey<BannerPattern> bannerPattern;

    public BannerPatternItem(TagKey<BannerPattern> bannerPattern, Properties properties) {
        super(properties);
        this.bannerPattern = bannerPattern;
    }

    public TagKey<BannerPattern> getBannerPattern() { return bannerPattern; }

    /** What the pattern shows: the item's description id plus ".desc". */
    public MutableComponent getDisplayName() { return Component.translatable(getDescriptionId() + ".desc"); }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
        lines.add(getDisplayName().withStyle(ChatFormatting.GRAY));
    }
}

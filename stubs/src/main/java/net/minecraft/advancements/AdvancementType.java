// Stand-in for Minecraft: net.minecraft.advancements.AdvancementType, with only what the stand-in calls.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;

/** An advancement's frame, and how chat announces one completed (the English patterns stand in for the game's language file). */
public enum AdvancementType implements StringRepresentable {
    TASK("task", "%s has made the advancement %s"),
    CHALLENGE("challenge", "%s has completed the challenge %s"),
    GOAL("goal", "%s has reached the goal %s");

    public static final StringRepresentable.EnumCodec<AdvancementType> CODEC = StringRepresentable.fromEnum(AdvancementType::values);
    private final String name;
    private final String announcement;

    AdvancementType(String name, String announcement) {
        this.name = name;
        this.announcement = announcement;
    }

    @Override public String getSerializedName() { return name; }

    /** "Dev has made the advancement [Title]". */
    public Component createAnnouncement(AdvancementHolder advancement, ServerPlayer player) {
        Component title = advancement.value().display().map(DisplayInfo::title).orElse(Component.literal(advancement.id().toString()));
        return Component.translatableWithFallback("chat.type.advancement." + name, announcement, player.getDisplayName(),
                Component.literal("[").append(title).append("]"));
    }
}

// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.Attributes, with only what the mod calls.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Unlike the game, where each of these fields is a registry Holder wrapping an Attribute, this
     * stub keeps bare Attribute objects that no registry holds.
     */
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute FLYING_SPEED = new Attribute("attribute.name.generic.flying_speed", 0.4, 0.0, 1024.0);
    public static final Attribute FOLLOW_RANGE = new Attribute("attribute.name.generic.follow_range", 32.0, 0.0, 2048.0);
    public static final Attribute ATTACK_DAMAGE = new Attribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute ARMOR = new Attribute("attribute.name.generic.armor", 0.0, 0.0, 30.0);

    private Attributes() {
    }
}

// Stand-in for Minecraft: net.minecraft.world.phys.shapes.EntityCollisionContext, with only what the mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);
    private final Entity entity;

    public EntityCollisionContext(Entity entity) { this.entity = entity; }

    /** The entity asking, or null for an empty context. */
    public Entity getEntity() { return entity; }
}

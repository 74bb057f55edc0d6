// Stand-in for the Jade mod API: snownee.jade.api.EntityAccessor, with only what the mod calls.
package snownee.jade.api;

import net.minecraft.world.entity.Entity;

/** The entity being looked at. */
public class EntityAccessor {
    private final Entity entity;

    public EntityAccessor(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}

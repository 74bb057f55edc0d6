// Stand-in for Minecraft: net.minecraft.world.entity.OwnableEntity, with only what the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID getOwnerUUID();

    LivingEntity getOwner();
}

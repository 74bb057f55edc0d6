// Stand-in for Minecraft: net.minecraft.network.protocol.game.ClientboundAddEntityPacket, with only what the mod calls.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/** Tells clients an entity appeared: where, how it moves, plus one int of data. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x, y, z, xa, ya, za;
    private final float xRot, yRot, yHeadRot;
    private final int data;

    public ClientboundAddEntityPacket(Entity e, int data, BlockPos pos) {
        Vec3 v = e.getDeltaMovement();
        this.id = e.getId();
        this.uuid = e.getUUID();
        this.type = e.getType();
        this.x = pos.getX();
        this.y = pos.getY();
        this.z = pos.getZ();
        // Velocity is kept unclamped in this stub; Minecraft clamps each component to between -3.9
        // and 3.9.
        this.xa = v.x;
        this.ya = v.y;
        this.za = v.z;
        this.xRot = e.getXRot();
        this.yRot = e.getYRot();
        this.yHeadRot = e.getYHeadRot();
        this.data = data;
    }

    /**
     * This stub snaps the position to the block corner; Minecraft sends the entity's exact
     * coordinates.
     */
    public ClientboundAddEntityPacket(Entity e, int data) { this(e, data, BlockPos.containing(e.getX(), e.getY(), e.getZ())); }
    public ClientboundAddEntityPacket(Entity e) { this(e, 0); }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getXa() { return xa; }
    public double getYa() { return ya; }
    public double getZa() { return za; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public float getYHeadRot() { return yHeadRot; }
    public int getData() { return data; }
}

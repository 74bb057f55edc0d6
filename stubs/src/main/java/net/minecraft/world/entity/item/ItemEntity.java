// Stand-in for Minecraft: net.minecraft.world.entity.item.ItemEntity, with only what the mod calls.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    private UUID thrower;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, 0.0, 0.0, 0.0);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { this.item = stack; }
    public int getAge() { return age; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { this.pickupDelay = 10; }
    public void setNoPickUpDelay() { this.pickupDelay = 0; }
    public void setNeverPickUp() { this.pickupDelay = Short.MAX_VALUE; }
    public void setThrower(Entity e) { this.thrower = e == null ? null : e.getUUID(); }
    public UUID getThrowerUUID() { return thrower; }
    public void setTarget(UUID target) { this.target = target; }
    public void setExtendedLifetime() { this.age = -6000; }
    public void makeFakeItem() { setNeverPickUp(); this.age = 5999; }

    @Override
    public void tick() {
        super.tick();
        // No physics or merging runs here: the item never falls, slides or joins nearby stacks as
        // it does in Minecraft.
        if (item.isEmpty()) {
            discard();
            return;
        }
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--;
        // Despawns at a fixed 6000, while Minecraft, under NeoForge, uses the stack's lifespan,
        // fires an expire event and never ages an item whose age is -32768.
        if (!level().isClientSide() && ++age >= 6000) discard();
    }

    /** A player touching the item picks up what fits into their inventory. */
    public void playerTouch(Player player) {
        if (level().isClientSide() || isRemoved()) return;
        var pre = NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Pre(player, this));
        if (isRemoved() || pre.canPickup() == TriState.FALSE) return;
        if (pre.canPickup() != TriState.TRUE && (hasPickUpDelay() || target != null && !target.equals(player.getUUID()))) return;
        int before = item.getCount();
        player.getInventory().add(item);
        // Minecraft also awards the picked-up statistic for the count taken.
        if (item.getCount() != before) player.take(this, before - item.getCount());
        if (item.getCount() != before) NeoForge.EVENT_BUS.post(new ItemEntityPickupEvent.Post(player, this));
        if (item.isEmpty()) discard();
    }

    @Override
    public boolean isPickable() { return false; }

    @Override
    public ItemStack getPickResult() { return item.copy(); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.putUUID("Thrower", thrower);
        if (!item.isEmpty()) tag.put("Item", item.save(registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getShort("Age");
        pickupDelay = tag.getShort("PickupDelay");
        thrower = tag.hasUUID("Thrower") ? tag.getUUID("Thrower") : null;
        item = tag.contains("Item") ? ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")) : ItemStack.EMPTY;
        if (item.isEmpty()) discard();
    }
}

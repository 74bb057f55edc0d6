// Stand-in for Minecraft: net.minecraft.world.entity.player.Player, with only what the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.OptionalInt;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        this.inventoryMenu = new InventoryMenu(inventory, level == null || !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public GameProfile getGameProfile() { return gameProfile; }

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override
    public String getScoreboardName() { return gameProfile.getName(); }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean mayBuild() { return abilities.mayBuild; }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        return abilities.mayBuild || stack.isEmpty();
    }

    public boolean hasPermissions(int level) { return false; }

    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    // ---- messages (the server side records them; a host prints them)
    public void displayClientMessage(Component message, boolean actionBar) { }

    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    /** A merchant's offers go to the client's merchant menu (a server player sends them). */
    public void sendMerchantOffers(int containerId, net.minecraft.world.item.trading.MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) { }

    // ---- menus
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    public boolean isScoping() { return false; }

    // ---- hands and equipment map onto the inventory
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> { }
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // ---- dropping
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, false, includeThrowerName);
    }

    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        e.setPickUpDelay(40);
        if (includeThrowerName) e.setThrower(this);
        if (!level().isClientSide()) level().addFreshEntity(e);
        return e;
    }

    @Override
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    /** The hand's dig speed (tools are not rebuilt: 1) as BreakSpeed leaves it; -1 when a listener cancels it. */
    public float getDigSpeed(net.minecraft.world.level.block.state.BlockState state, BlockPos pos) {
        var e = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.player.PlayerEvent.BreakSpeed(this, state, 1f, pos));
        return e.isCanceled() ? -1f : e.getNewSpeed();
    }

    /** Tools are not rebuilt, so whatever the player holds counts as the right tool. */
    public boolean hasCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) { return true; }

    public boolean isSwingingHand(InteractionHand hand) { return false; }

    /** How far the player reaches entities: 3 blocks, 2 more in creative (as the game's creative modifier of the range adds). */
    public double entityInteractionRange() { return isCreative() ? 5.0 : 3.0; }

    /** Whether the entity's box is within reach of the eyes, give or take the buffer. */
    public boolean canInteractWithEntity(net.minecraft.world.entity.Entity entity, double buffer) {
        double d = entityInteractionRange() + buffer;
        return entity.getBoundingBox().distanceToSqr(getEyePosition()) < d * d;
    }

    /** A right-click on an entity: the entity's interact, then the held item's on a living entity. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity, InteractionHand hand) {
        if (isSpectator()) return net.minecraft.world.InteractionResult.PASS;
        ItemStack stack = getItemInHand(hand);
        var r = entity.interact(this, hand);
        if (r.consumesAction() || stack.isEmpty() || !(entity instanceof LivingEntity living)) return r;
        return stack.interactLivingEntity(this, living, hand);
    }

    /** A hit with the hand: its attack damage, dealt as this player's attack (so a kill is this player's). */
    public void attack(net.minecraft.world.entity.Entity target) {
        if (target.isAttackable()) target.hurt(damageSources().playerAttack(this),
                (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE));
    }

    /** A player's tick, between NeoForge's PlayerTickEvent.Pre and Post. */
    @Override
    public void tick() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Pre(this));
        super.tick();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(this));
    }

    /** After its step a player's carried items tick, and a living player touches the item entities beside it, and so picks them up. */
    @Override
    public void aiStep() {
        super.aiStep();
        inventory.tick();
        if (isAlive() && !isSpectator())
            for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1, 0.5, 1))) item.playerTouch(this);
    }

    // ---- save data
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("SelectedItemSlot", inventory.selected);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.selected = tag.getInt("SelectedItemSlot");
    }
}

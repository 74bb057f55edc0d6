// Stand-in for Minecraft: net.minecraft.server.level.ServerPlayer, with only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    private final PlayerAdvancements advancements;
    private final List<Component> messages = new ArrayList<>();
    private int containerCounter;
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public void tick() {
        gameMode.tick();
        super.tick();
    }

    public PlayerAdvancements getAdvancements() { return advancements; }

    public boolean setGameMode(GameType mode) {
        return gameMode.changeGameModeForPlayer(mode);
    }

    @Override
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    @Override
    public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    /** The permission level; the host sets it for operators. */
    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    /**
     * Compares against a level the host stores with setPermissionLevel, whereas Minecraft reads
     * the player's operator level from the server.
     */
    @Override
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), permissionLevel, getName().getString(),
                getDisplayName(), server, this);
    }

    /**
     * Only appends the message to the list returned by messages, whatever actionBar says, whereas
     * Minecraft sends it to the client as a chat or action-bar message.
     */
    @Override
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    /** What the player was told so far, oldest first. */
    public List<Component> messages() { return messages; }

    /**
     * Only swaps the level and moves the player, with none of Minecraft's dimension-change
     * handling or packets to the client.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) setLevel(level);
        moveTo(x, y, z, yRot, xRot);
    }

    @Override
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, getYRot(), getXRot()); }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, (Consumer<RegistryFriendlyByteBuf>) null);
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }

    /** Where an opened menu goes on to the player's client; the host sets it when a client runs (else null). */
    public interface MenuSink {
        void opened(ServerPlayer player, net.minecraft.world.inventory.AbstractContainerMenu menu, Component title,
                    Consumer<RegistryFriendlyByteBuf> extraData);
    }

    public static MenuSink menuSink;

    /** Where a merchant's offers go on to the player's client (the game's offers packet); the host sets it when a client runs. */
    public interface OffersSink { void sent(ServerPlayer player, int containerId, MerchantOffers offers); }

    public static OffersSink offersSink;

    /**
     * Passes on only a copy of the offers and drops level, xp, showProgress and canRestock, which
     * Minecraft sends to the client in the same packet.
     */
    @Override
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        if (offersSink != null) offersSink.sent(this, containerId, offers.copy());
    }

    /** Opens the menu on the server side, and on the client's side where a client runs. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        var menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        if (menuSink != null) menuSink.opened(this, menu, provider.getDisplayName(), extraData);
        return OptionalInt.of(containerCounter);
    }
}

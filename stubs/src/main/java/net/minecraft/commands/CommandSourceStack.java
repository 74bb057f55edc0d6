// Stand-in for Minecraft: net.minecraft.commands.CommandSourceStack, with only what the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Collection;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Who runs a command, where, with which permission level, and where its feedback goes. */
public class CommandSourceStack implements SharedSuggestionProvider {
    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private static final SimpleCommandExceptionType NOT_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    @Nullable private final Entity entity;
    private final boolean silent;

    /**
     * Unlike Minecraft's constructor, this one takes no rotation, anchor or result callback.
     */
    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
                              Component displayName, MinecraftServer server, @Nullable Entity entity) {
        this(source, position, level, permissionLevel, textName, displayName, server, entity, false);
    }
    protected CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName,
                                 Component displayName, MinecraftServer server, @Nullable Entity entity, boolean silent) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack withSource(CommandSource s) { return new CommandSourceStack(s, position, level, permissionLevel, textName, displayName, server, entity, silent); }
    public CommandSourceStack withEntity(Entity e) { return new CommandSourceStack(source, position, level, permissionLevel, textName, displayName, server, e, silent); }
    public CommandSourceStack withPosition(Vec3 p) { return new CommandSourceStack(source, p, level, permissionLevel, textName, displayName, server, entity, silent); }
    /**
     * The position is kept as is here; Minecraft also scales x and z by the two dimensions'
     * coordinate scale.
     */
    public CommandSourceStack withLevel(ServerLevel l) { return new CommandSourceStack(source, position, l, permissionLevel, textName, displayName, server, entity, silent); }
    public CommandSourceStack withPermission(int p) { return new CommandSourceStack(source, position, level, p, textName, displayName, server, entity, silent); }
    public CommandSourceStack withMaximumPermission(int p) { return p > permissionLevel ? withPermission(p) : this; }
    public CommandSourceStack withSuppressedOutput() { return new CommandSourceStack(source, position, level, permissionLevel, textName, displayName, server, entity, true); }

    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    public String getTextName() { return textName; }
    public Component getDisplayName() { return displayName; }
    public int getPermissionLevel() { return permissionLevel; }
    @Override public boolean hasPermission(int level) { return permissionLevel >= level; }
    @Nullable public Entity getEntity() { return entity; }
    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) throw NOT_ENTITY.create();
        return entity;
    }
    @Nullable public ServerPlayer getPlayer() { return entity instanceof ServerPlayer p ? p : null; }
    public boolean isPlayer() { return getPlayer() != null; }
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        ServerPlayer p = getPlayer();
        if (p == null) throw NOT_PLAYER.create();
        return p;
    }

    /** Feedback; the supplier is only asked when someone listens. */
    public void sendSuccess(Supplier<Component> message, boolean informAdmins) {
        // informAdmins is ignored in this stub; Minecraft also sends the message to operators when
        // it is true and the source's shouldInformAdmins is true.
        if (!silent && source.acceptsSuccess()) source.sendSystemMessage(message.get());
    }
    public void sendFailure(Component message) {
        // The message is sent as given here; Minecraft colours failure messages red first.
        if (!silent && source.acceptsFailure()) source.sendSystemMessage(message);
    }
    public void sendSystemMessage(Component message) {
        if (!silent) source.sendSystemMessage(message);
    }

    @Override public Collection<String> getOnlinePlayerNames() {
        return server.getPlayerList().getPlayers().stream().map(p -> p.getGameProfile().getName()).toList();
    }
}

// Stand-in for the FTB Teams mod's own side (part of the host program, started by OtherMods when
// "ftbteams" counts as loaded): loads a team manager when the server starts (dropped when it stops),
// gives each player who logs in a personal team, collects the team properties other mods add, and
// makes parties the way its party commands would.
package dev.ftb.mods.ftbteams.host;

import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;
import dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;
import dev.ftb.mods.ftbteams.api.property.TeamProperty;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class FtbTeamsHost {
    private FtbTeamsHost() {}

    /** The properties teams have, as collected when the manager was loaded. */
    public static final List<TeamProperty<?>> PROPERTIES = new ArrayList<>();

    public static void start() {
        NeoForge.EVENT_BUS.addListener((ServerStartingEvent e) -> loadManager());
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> FTBTeamsAPI.api().setManager(null));
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) -> personal(e.getEntity()));
    }

    /** A fresh manager, and the properties every listener adds. */
    public static TeamManager loadManager() {
        TeamManager m = new TeamManager();
        FTBTeamsAPI.api().setManager(m);
        PROPERTIES.clear();
        TeamEvent.COLLECT_PROPERTIES.invoker().accept(new TeamCollectPropertiesEvent(PROPERTIES::add));
        return m;
    }

    /** The player's own team, made on first login. */
    public static void personal(Player player) {
        TeamManager m = FTBTeamsAPI.api().getManager();
        if (m == null || m.getTeamForPlayerID(player.getUUID()).isPresent()) return;
        m.join(player.getUUID(), new Team(player.getUUID(), player.getGameProfile().getName(), false));
    }

    /** A new party with the player as its first member. */
    public static Team createParty(Player owner, String name) {
        Team party = new Team(UUID.randomUUID(), name, true);
        FTBTeamsAPI.api().getManager().join(owner.getUUID(), party);
        return party;
    }

    /** The player leaves their team for the party. */
    public static void join(Player player, Team party) {
        FTBTeamsAPI.api().getManager().join(player.getUUID(), party);
    }
}

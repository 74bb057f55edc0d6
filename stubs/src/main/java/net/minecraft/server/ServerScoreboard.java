// Stand-in for Minecraft: net.minecraft.server.ServerScoreboard, with only what the mod calls; its teams are kept in the
// overworld's saved data "scoreboard", as the game keeps them.
package net.minecraft.server;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    private final MinecraftServer server;

    public ServerScoreboard(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    /** The saved data that holds the teams (name, colour, members); loading it fills this scoreboard. */
    public SavedData.Factory<SavedData> dataFactory() {
        return new SavedData.Factory<>(Data::new, (tag, registries) -> {
            ListTag teams = tag.getList("Teams", Tag.TAG_COMPOUND);
            for (int i = 0; i < teams.size(); i++) {
                CompoundTag t = teams.getCompound(i);
                PlayerTeam team = addPlayerTeam(t.getString("Name"));
                ChatFormatting color = ChatFormatting.getByName(t.getString("TeamColor"));
                if (color != null) team.setColor(color);
                for (Tag p : t.getList("Players", Tag.TAG_STRING)) addPlayerToTeam(p.getAsString(), team);
            }
            return new Data();
        });
    }

    /** Always saved: the teams change through the scoreboard, not through this. */
    private class Data extends SavedData {
        @Override
        public boolean isDirty() { return true; }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            ListTag teams = new ListTag();
            for (PlayerTeam team : getPlayerTeams()) {
                CompoundTag t = new CompoundTag();
                t.putString("Name", team.getName());
                t.putString("TeamColor", team.getColor().getName());
                ListTag players = new ListTag();
                for (String p : team.getPlayers()) players.add(StringTag.valueOf(p));
                t.put("Players", players);
                teams.add(t);
            }
            tag.put("Teams", teams);
            return tag;
        }
    }
}

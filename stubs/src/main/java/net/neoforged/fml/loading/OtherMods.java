// Part of the host program (Host): starts the host side of each other mod that counts as loaded
// (host.mods), the way that mod would join a game: after loading for plugins and messages, and as
// game-bus listeners for what it does on server start or when a player joins. It also asks the mod
// for its built-in packs (AddPackFindersEvent), as NeoForge does when it builds its pack repositories.
package net.neoforged.fml.loading;

import com.simibubi.create.host.CreateHost;
import dan200.computercraft.host.ComputerCraftHost;
import dev.ftb.mods.ftbchunks.host.FtbChunksHost;
import dev.ftb.mods.ftbteams.host.FtbTeamsHost;
import dev.latvian.mods.kubejs.host.KubeJSHost;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import mezz.jei.host.JeiHost;
import net.geforcemods.securitycraft.host.SecurityCraftHost;
import net.minecraft.server.packs.PackType;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import snownee.jade.host.JadeHost;
import top.theillusivec4.curios.host.CuriosHost;

/** The other mods' parts, each started only when its mod id counts as loaded. */
public final class OtherMods {
    private static boolean started;
    /** The packs the mod offers, by pack type (NeoForge's AddPackFindersEvent, posted once per type). */
    public static final Map<PackType, List<AddPackFindersEvent.PackFinder>> PACKS = new EnumMap<>(PackType.class);

    private OtherMods() {}

    /** Called once by ModLoader.load() after the mod's loading events. */
    public static synchronized void afterLoad() {
        if (started) return;
        started = true;
        // NeoForge asks for pack finders as it builds its pack repositories; the client builds its
        // own (ClientRun), for the other types the host asks once here and keeps the answer.
        for (PackType type : PackType.values())
            PACKS.computeIfAbsent(type, t -> ModLoader.post(new AddPackFindersEvent(t)).getPackFinders());
        ModList mods = ModList.get();
        if (mods.isLoaded("create")) CreateHost.start();
        if (mods.isLoaded("securitycraft")) SecurityCraftHost.start();
        if (mods.isLoaded("kubejs")) KubeJSHost.start();
        if (mods.isLoaded("jade")) JadeHost.start();
        if (mods.isLoaded("jei")) JeiHost.start();
        if (mods.isLoaded("curios")) CuriosHost.start();
        if (mods.isLoaded("ftbteams")) FtbTeamsHost.start();
        if (mods.isLoaded("ftbchunks")) FtbChunksHost.start();
        if (mods.isLoaded("computercraft")) ComputerCraftHost.start();
    }

    /**
     * The classes on the class path whose bytes name the annotation (a descriptor such as
     * {@code Lmezz/jei/api/JeiPlugin;}), read from the class files as ModLoader finds the mod class.
     */
    public static List<Class<?>> annotated(String descriptor) {
        List<Class<?>> out = new ArrayList<>();
        for (String name : ModLoader.classesNaming(descriptor)) {
            try {
                out.add(Class.forName(name, false, OtherMods.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError ignored) {
                // a class file that does not load is skipped, as a mod loader would
            }
        }
        return out;
    }

    /** Builds a plugin class with its public no-argument constructor. */
    public static <T> T build(Class<?> c, Class<T> as) {
        try {
            return as.cast(c.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("building plugin " + c.getName() + " failed", e);
        }
    }
}

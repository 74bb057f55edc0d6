// Part of the host program (Host): the console lines of the other mods, which ServerRun.runLine hands here.
// Each is taken only when its mod counts as loaded and goes through that mod's host part, standing in for
// what the mod shows a player: JEI's recipe and info pages, Jade's overlay, a script's handler and call, a Curios
// slot, FTB Teams' party commands, FTB Chunks' claims, a computer's Lua prompt, Create's packager and Ponder's
// scenes; and, with no mod of its own, NeoForge's energy as a cable offers it.
package net.neoforged.fml.loading;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.host.CreateHost;
import dan200.computercraft.host.ComputerCraftHost.Computer;
import dan200.computercraft.api.lua.LuaFunction;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.host.FtbTeamsHost;
import dev.latvian.mods.kubejs.event.EventResult;
import dev.latvian.mods.kubejs.host.KubeJSHost;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.host.JeiHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import snownee.jade.host.JadeHost;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.host.CuriosHost;

/** The lines jei, jade, kubejs, curios, ftbteams, ftbchunks, cc, create, ponder and energy; a PLAYER left out is the client's player. */
final class OtherModLines {
    private OtherModLines() {}

    static final Map<String, String> USAGE = Map.of(
            "jei", "jei categories | jei recipes CATEGORY | jei catalysts | jei info ITEM",
            "jade", "jade X Y Z [PLAYER]",
            "kubejs", "kubejs listen GROUP.EVENT [cancel] | kubejs call BINDING.FUNCTION ARGS...",
            "curios", "curios [SLOT [PLAYER]]",
            "ftbteams", "ftbteams party NAME [PLAYER] | ftbteams join PLAYER PARTY",
            "ftbchunks", "ftbchunks claims [PLAYER]",
            "cc", "cc attach X Y Z SIDE | cc call FUNCTION ARGS... | cc events",
            "create", "create package ADDRESS [PLAYER]",
            "ponder", "ponder ITEM",
            "energy", "energy X Y Z FACE AMOUNT");

    /** The console's computer: the one attached last. */
    private static Computer computer;

    static String run(MinecraftServer server, String[] w) {
        // Ponder comes with Create here; energy is NeoForge's own.
        String mod = w[0].equals("cc") ? "computercraft" : w[0].equals("ponder") ? "create" : w[0];
        if (!w[0].equals("energy") && !ModList.get().isLoaded(mod)) return mod + " is not loaded";
        String line = Set.of("jade", "curios", "ponder", "energy").contains(w[0]) || w.length == 1 ? w[0] : w[0] + " " + w[1];
        List<String> out = new ArrayList<>();
        try {
            switch (line) {
                case "jei categories" -> {
                    for (IRecipeCategory<?> c : JeiHost.categories())
                        out.add(c.getRecipeType().uid() + " \"" + c.getTitle().getString() + "\": "
                                + JeiHost.recipes().recipes.getOrDefault(c.getRecipeType(), List.of()).size() + " recipes");
                }
                case "jei recipes" -> {
                    for (IRecipeCategory<?> c : JeiHost.categories())
                        if (c.getRecipeType().uid().toString().equals(w[2]))
                            for (Object r : JeiHost.recipes().recipes.getOrDefault(c.getRecipeType(), List.of())) out.add(recipe(c, r));
                    if (out.isEmpty()) out.add("no recipes of " + w[2]);
                }
                case "jei catalysts" -> JeiHost.catalysts().catalysts.forEach((t, items) -> out.add(t.uid() + ": "
                        + String.join(", ", items.stream().map(i -> BuiltInRegistries.ITEM.getKey(i.asItem()).toString()).toList())));
                case "jei info" -> {
                    // The pages JEI shows for an item: each info registration naming it, in order.
                    for (var info : JeiHost.recipes().info)
                        if (info.ingredients().stream().anyMatch(i -> i instanceof ItemStack st
                                && BuiltInRegistries.ITEM.getKey(st.getItem()).toString().equals(w[2])))
                            out.add(String.join(" ", info.lines().stream().map(Component::getString).toList()));
                    if (out.isEmpty()) out.add("no info pages for " + w[2]);
                }
                case "kubejs listen" -> {
                    String[] ge = w[2].split("\\.", 2);
                    boolean cancel = w.length > 3 && w[3].equals("cancel");
                    KubeJSHost.listen(ge[0], ge[1], e -> {
                        List<String> f = new ArrayList<>();
                        Arrays.stream(e.getClass().getDeclaredMethods())
                                .filter(m -> m.getName().startsWith("get") && m.getParameterCount() == 0)
                                .sorted(Comparator.comparing(Method::getName))
                                .forEach(m -> f.add(m.getName().substring(3) + "=" + show(invoke(m, e))));
                        System.out.println(w[2] + (cancel ? " (cancelled): " : ": ") + String.join(", ", f));
                        return cancel ? new EventResult(true) : null;
                    });
                    out.add("listening to " + w[2] + (cancel ? ", cancelling" : ""));
                }
                case "kubejs call" -> {
                    String[] bf = w[2].split("\\.", 2);
                    Object b = KubeJSHost.binding(bf[0]);
                    if (b == null) throw new IllegalArgumentException("no binding " + bf[0]);
                    out.add(show(call(server, b instanceof Class<?> c ? c : b.getClass(), false, bf[1], w,
                            (m, a) -> invoke(m, b instanceof Class ? null : b, a))));
                }
                case "ftbteams party" -> {
                    ServerPlayer p = player(server, w, 3);
                    Team t = FtbTeamsHost.createParty(p, w[2]);
                    out.add(name(p) + " made the party " + t.getName() + " (" + t.getId() + ")");
                }
                case "ftbteams join" -> {
                    ServerPlayer p = player(server, w, 2);
                    Team t = FTBTeamsAPI.api().getManager().getTeamByName(w[3]).filter(Team::isPartyTeam)
                            .orElseThrow(() -> new IllegalArgumentException("no party " + w[3]));
                    FtbTeamsHost.join(p, t);
                    out.add(name(p) + " joined the party " + t.getName());
                }
                case "ftbchunks claims" -> {
                    var data = FTBChunksAPI.api().getManager().getOrCreateData(player(server, w, 2));
                    var teams = FTBTeamsAPI.api();
                    out.add("team " + (teams.isManagerLoaded()
                            ? teams.getManager().getTeamByID(data.getTeamId()).map(Team::getName).orElse("") + " " : "") + data.getTeamId()
                            + ": " + data.getClaimedChunks().size() + " chunks claimed");
                    for (var c : data.getClaimedChunks()) out.add("  " + c.dimension().location() + " chunk " + c.x() + ", " + c.z());
                }
                case "cc attach" -> {
                    ServerPlayer p = ClientRun.player();
                    Level level = p != null ? p.level() : server.overworld();
                    BlockPos pos = pos(p, server, w, 2);
                    Direction side = face(w[5]);
                    Computer c = Computer.attach(level, pos, side);
                    if (c == null)
                        throw new IllegalArgumentException("no peripheral at " + pos.toShortString() + " on the " + side.getSerializedName());
                    if (computer != null) computer.detach();
                    computer = c;
                    out.add("computer on the " + side.getSerializedName() + " of " + pos.toShortString() + ": " + c.peripheral.getType()
                            + " " + c.methods());
                }
                case "cc call" -> out.add(show(call(server, computer().peripheral.getClass(), true, w[2], w,
                        (m, a) -> computer.call(m.getName(), a))));
                case "cc events" -> {
                    computer();
                    for (var e : computer.events)
                        out.add(e.name() + " " + String.join(" ", e.args().stream().map(OtherModLines::show).toList()));
                    if (out.isEmpty()) out.add("no events");
                    computer.events.clear();
                }
                case "energy" -> {
                    // As a cable does: one offer to the block's energy storage on that face.
                    ServerPlayer p = ClientRun.player();
                    BlockPos pos = pos(p, server, w, 1);
                    Direction face = face(w[4]);
                    Level level = p != null ? p.level() : server.overworld();
                    IEnergyStorage e = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, face);
                    if (e == null) throw new IllegalArgumentException("no energy storage at " + pos.toShortString() + " on the " + w[4] + " face");
                    out.add(pos.toShortString() + " took " + e.receiveEnergy(Integer.parseInt(w[5]), false) + " of " + w[5] + " FE");
                }
                case "create package" -> {
                    // As Create's packager does: the stack goes into a package with the address on it.
                    String address = w[2];
                    ServerPlayer p = player(server, w, 3);
                    ItemStack box = PackageItem.containing(List.of(held(p)));
                    PackageItem.addAddress(box, address);
                    p.setItemInHand(InteractionHand.MAIN_HAND, box);
                    out.add(name(p) + " holds " + box + " addressed to " + PackageItem.getAddress(box));
                }
                case "ponder" -> {
                    // The scenes Ponder shows for an item, in order: each title and the texts it shows.
                    for (var s : CreateHost.SCENES) {
                        if (!s.component().equals(ResourceLocation.parse(w[1]))) continue;
                        for (String step : s.steps()) {
                            if (step.startsWith("title ")) out.add(step.substring(6).replaceFirst(" ", ": "));
                            else if (step.startsWith("text ")) out.add("  " + step.substring(step.indexOf(": ") + 2));
                        }
                    }
                    if (out.isEmpty()) out.add("no Ponder scenes for " + w[1]);
                }
                case "jade" -> {
                    ServerPlayer p = player(server, w, 4);
                    BlockPos pos = pos(p, server, w, 1);
                    out.add(p.level().getBlockState(pos).getBlock().getName().getString() + " at " + pos.toShortString());
                    for (Component c : JadeHost.lines(p.level(), p, pos)) out.add("  " + c.getString());
                }
                case "curios" -> {
                    ServerPlayer p = player(server, w, 2);
                    if (w.length == 1) {
                        for (var r : CuriosApi.getCuriosInventory(p).map(i -> i.slots).orElse(List.of()))
                            out.add(r.slotContext().identifier() + " " + r.slotContext().index() + ": "
                                    + String.join(" / ", ClientRun.tooltip(r.stack()).stream().map(Component::getString).toList()));
                        if (out.isEmpty()) out.add(name(p) + " wears nothing");
                        break;
                    }
                    ItemStack held = held(p);
                    p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                    out.add(name(p) + " wears " + held + " in " + w[1] + " slot " + CuriosHost.equip(p, w[1], held).slotContext().index());
                }
                default -> out.add("usage: " + USAGE.get(w[0]));
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return "usage: " + USAGE.get(w[0]);
        } catch (RuntimeException e) {
            return line + " failed: " + e.getMessage();
        }
        return String.join("\n", out);
    }

    /** One recipe as JEI lays it out: each slot's role and what it shows. */
    static <T> String recipe(IRecipeCategory<T> category, Object recipe) {
        List<String> slots = new ArrayList<>();
        for (IRecipeSlotBuilder s : JeiHost.layout(category, category.getRecipeType().recipeClass().cast(recipe)).slots) {
            List<String> shown = new ArrayList<>();
            s.ingredients.forEach(i -> shown.add(String.join(" or ", i.getValues().stream().map(v -> v instanceof Ingredient.ItemValue iv
                    ? iv.item().toString() : "#" + ((Ingredient.TagValue) v).tag().location()).toList())));
            s.stacks.forEach(st -> shown.add(st.toString()));
            slots.add(s.role.name().toLowerCase() + " " + String.join(", ", shown));
        }
        return String.join(" | ", slots);
    }

    /** The named player (argument i), else the client's player. */
    static ServerPlayer player(MinecraftServer server, String[] w, int i) {
        ServerPlayer p = w.length > i ? server.getPlayerList().getPlayerByName(w[i]) : ClientRun.player();
        if (p == null) throw new IllegalArgumentException(w.length > i ? "no player " + w[i] : "no client player: name one");
        return p;
    }

    /** X Y Z from argument i; ~N is relative to the player, or to the spawn point without one. */
    static BlockPos pos(ServerPlayer p, MinecraftServer server, String[] w, int i) {
        return ClientRun.pos(w, i, p != null ? p.blockPosition() : server.overworld().getSharedSpawnPos());
    }

    static Direction face(String name) {
        Direction d = Direction.byName(name);
        if (d == null) throw new IllegalArgumentException("no side " + name);
        return d;
    }

    /** The player's held stack, which must not be empty. */
    static ItemStack held(ServerPlayer p) {
        ItemStack held = p.getMainHandItem();
        if (held.isEmpty()) throw new IllegalArgumentException(name(p) + " holds nothing");
        return held;
    }

    static Computer computer() {
        if (computer == null) throw new IllegalStateException("no computer attached");
        return computer;
    }

    /**
     * Calls the named public method with the console's words after the name (w[3]...) as its arguments, as a
     * script passes values: a player by name, numbers and text; a server parameter takes the server and no word.
     * Lua: only the Lua functions of a peripheral.
     */
    static Object call(MinecraftServer server, Class<?> c, boolean lua, String name, String[] w,
            BiFunction<Method, Object[], Object> then) {
        String[] words = Arrays.copyOfRange(w, 3, w.length);
        for (Method m : c.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            long given = types.length - Arrays.stream(types).filter(t -> t == MinecraftServer.class).count();
            if (!m.getName().equals(name) || lua && !m.isAnnotationPresent(LuaFunction.class) || given != words.length) continue;
            Object[] args = new Object[types.length];
            for (int i = 0, k = 0; i < types.length; i++) {
                Class<?> t = types[i];
                args[i] = t == MinecraftServer.class ? server
                        : t.isAssignableFrom(ServerPlayer.class) && t != Object.class ? player(server, words, k++) : value(t, words[k++]);
            }
            return then.apply(m, args);
        }
        throw new IllegalArgumentException("no function " + name + " taking " + words.length + " arguments");
    }

    static Object value(Class<?> t, String s) {
        if (t == long.class || t == Long.class) return Long.parseLong(s);
        if (t == int.class || t == Integer.class) return Integer.parseInt(s);
        if (t == double.class || t == Double.class) return Double.parseDouble(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.parseBoolean(s);
        return s;
    }

    static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(m.getName() + ": " + e.getCause(), e.getCause());
        }
    }

    static String show(Object o) {
        if (o instanceof Entity e) return e.getName().getString();
        if (o instanceof BlockPos p) return p.toShortString();
        if (o instanceof Level l) return l.dimension().location().toString();
        return String.valueOf(o);
    }

    static String name(ServerPlayer p) {
        return p.getGameProfile().getName();
    }
}

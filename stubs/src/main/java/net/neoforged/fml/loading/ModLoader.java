// Stand-in for NeoForge's mod loading (FML): finds the @Mod classes, builds each with a mod bus and a
// ModContainer, and posts the mod-bus events in NeoForge's order. Part of the host program (Host).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.event.lifecycle.InterModEnqueueEvent;
import net.neoforged.fml.event.lifecycle.InterModProcessEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

/**
 * Loads the mods on the class path, as NeoForge would, in class path order: the first is the mod the host runs (its
 * configs, data run and client); every mod gets each mod-bus event, in that order.
 */
public final class ModLoader {
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";

    private static ModContainer container;
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static Object mod;
    private static RegisterDataMapTypesEvent dataMaps;
    private static final List<BuildCreativeModeTabContentsEvent> TABS = new ArrayList<>();

    private ModLoader() {}

    public static ModContainer container() { return container; }

    public static Object mod() { return mod; }

    /** The data map types the mod registered. */
    public static RegisterDataMapTypesEvent dataMaps() { return dataMaps; }

    /** What each creative tab holds after the mod filled it. */
    public static List<BuildCreativeModeTabContentsEvent> tabs() { return TABS; }

    /**
     * Fills every creative tab as the client does on joining a world: the tab's own items (over the
     * world's registries), then what the mod added to it through the tab event.
     */
    public static void buildTabs(net.minecraft.core.HolderLookup.Provider holders, boolean hasPermissions) {
        for (BuildCreativeModeTabContentsEvent e : TABS) {
            e.getTab().buildContents(new CreativeModeTab.ItemDisplayParameters(
                    net.minecraft.world.flag.FeatureFlags.DEFAULT_FLAGS, hasPermissions, holders));
            e.getTab().getDisplayItems().addAll(e.getEntries());
        }
    }

    /** Builds the mod and runs every loading event once; later calls return the same container. */
    public static synchronized ModContainer load() {
        if (container != null) return container;
        MixinHost.apply();
        List<Class<?>> modClasses = findModClasses();
        for (Class<?> modClass : modClasses) {
            String id = modClass.getAnnotation(Mod.class).value();
            ModList.get().setLoaded(id, true);
            MODS.add(new ModContainer(id, BusBuilder.builder().markerType(IModBusEvent.class).build()));
        }
        container = MODS.getFirst();
        IEventBus bus = container.getEventBus();
        // Vanilla content registers itself when its classes load; touch them before the mod runs.
        List.of(Items.AIR, RecipeSerializer.SHAPED_RECIPE, RecipeType.CRAFTING, EntityType.PLAYER,
                net.minecraft.world.item.CreativeModeTabs.TOOLS_AND_UTILITIES, net.minecraft.world.inventory.MenuType.GENERIC_9x3);
        for (int i = 0; i < MODS.size(); i++) {
            ModLoadingContext.get().setActiveContainer(MODS.get(i));
            Object built = construct(modClasses.get(i), MODS.get(i).getEventBus(), MODS.get(i));
            if (i == 0) mod = built;
        }
        ModLoadingContext.get().setActiveContainer(container);
        registerAll();
        dataMaps = post(new RegisterDataMapTypesEvent());
        post(new RegisterPayloadHandlersEvent());
        post(new RegisterCapabilitiesEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        post(new RegisterSpawnPlacementsEvent());
        for (var e : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            ResourceKey<CreativeModeTab> key = e.getKey();
            TABS.add(post(new BuildCreativeModeTabContentsEvent(e.getValue(), key)));
        }
        post(new FMLCommonSetupEvent());
        // On the client, its own events follow the common ones (ClientRun builds what they register).
        if (FMLEnvironment.dist.isClient()) ClientRun.load(bus);
        post(new InterModEnqueueEvent());
        post(new InterModProcessEvent());
        post(new FMLLoadCompleteEvent());
        // The other mods that count as loaded (host.mods) join now: plugins, messages, listeners.
        OtherMods.afterLoad();
        return container;
    }

    /**
     * Posts a RegisterEvent for every registry: data components, blocks and items first (block
     * entity types and block items need their blocks), then the rest in the order they were made.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void registerAll() {
        for (var f : NeoForgeRegistries.Keys.class.getFields()) {
            try {
                BuiltInRegistries.registry((ResourceKey) f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        List<ResourceKey> keys = new ArrayList<>(List.of(Registries.DATA_COMPONENT_TYPE, Registries.BLOCK, Registries.ITEM));
        for (ResourceLocation id : List.copyOf(BuiltInRegistries.REGISTRY.keySet())) {
            ResourceKey k = ResourceKey.createRegistryKey(id);
            if (!keys.contains(k)) keys.add(k);
        }
        for (ResourceKey k : keys) {
            Registry<?> r = BuiltInRegistries.registry(k);
            post(new RegisterEvent(k, r));
        }
    }

    /** Posts a mod-bus event to every mod's bus in loading order. */
    static <T extends net.neoforged.bus.api.Event> T post(T event) {
        for (ModContainer c : MODS) c.getEventBus().post(event);
        return event;
    }

    static Object construct(Class<?> modClass, IEventBus bus, ModContainer container) {
        for (Constructor<?> c : modClass.getConstructors()) {
            Object[] args = new Object[c.getParameterCount()];
            boolean fits = true;
            for (int i = 0; i < args.length; i++) {
                Class<?> t = c.getParameterTypes()[i];
                if (t == IEventBus.class) args[i] = bus;
                else if (t == ModContainer.class) args[i] = container;
                else if (t == Dist.class) args[i] = FMLEnvironment.dist;
                else fits = false;
            }
            if (!fits) continue;
            try {
                return c.newInstance(args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("building " + modClass.getName() + " failed", e.getCause() != null ? e.getCause() : e);
            }
        }
        throw new IllegalStateException(modClass.getName() + " has no constructor NeoForge can call");
    }

    /** The classes annotated @Mod, found by reading the class files on the class path, in its order. */
    static List<Class<?>> findModClasses() {
        List<Class<?>> found = new ArrayList<>();
        for (String name : classesNaming(MOD_ANNOTATION)) {
            try {
                Class<?> c = Class.forName(name, false, ModLoader.class.getClassLoader());
                if (c.isAnnotationPresent(Mod.class)) found.add(c);
            } catch (ClassNotFoundException ignored) {
                // a class the file named but that does not load is no mod
            }
        }
        if (found.isEmpty()) throw new IllegalStateException("no @Mod class on the class path");
        return found;
    }

    /**
     * Names of the classes on the class path (folders, and jars outside the Maven repository) whose
     * class file names the annotation descriptor, e.g. {@code Lnet/neoforged/fml/common/Mod;}.
     */
    static List<String> classesNaming(String descriptor) {
        List<String> found = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path p = Path.of(entry);
            try {
                if (Files.isDirectory(p)) {
                    try (Stream<Path> s = Files.walk(p)) {
                        for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".class"))::iterator) {
                            if (names(Files.readAllBytes(f), descriptor)) found.add(className(p.relativize(f).toString()));
                        }
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(p) && !entry.contains("/.m2/")) {
                    try (JarFile jar = new JarFile(p.toFile())) {
                        for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                            if (!e.getName().endsWith(".class")) continue;
                            try (InputStream in = jar.getInputStream(e)) {
                                if (names(in.readAllBytes(), descriptor)) found.add(className(e.getName()));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("reading " + p, e);
            }
        }
        return found;
    }

    static boolean names(byte[] bytes, String descriptor) {
        return new String(bytes, StandardCharsets.ISO_8859_1).contains(descriptor);
    }

    static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }
}

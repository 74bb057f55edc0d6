// Part of the host program (Host): applies the mixins that a mod's META-INF/neoforge.mods.toml names, with
// the mixin library itself (org.spongepowered.asm), as NeoForge's launcher does. This file is the
// library's service for the host: it reads class bytes from the class path, and the host hands each
// mixin target's bytes through the library's transformer and defines the result before the class is
// first loaded.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/** The mixin service of the host program; {@link #apply()} applies the mods' mixins once per process. */
public final class MixinHost extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static final ClassLoader LOADER = MixinHost.class.getClassLoader();
    private static IMixinTransformer transformer;
    private static boolean applied;
    private static final List<String> TARGETS = new ArrayList<>();

    public MixinHost() {}

    /** The classes the mixins changed, by name (empty before apply, or when no mod names a mixin). */
    public static synchronized List<String> targets() { return List.copyOf(TARGETS); }

    /**
     * Reads the mixin configs the mods.toml files name, boots the library and defines every target
     * class transformed. Must run before any target class is loaded; a target already loaded keeps its
     * plain bytes (the host says so on standard error).
     */
    public static synchronized void apply() {
        if (applied) return;
        applied = true;
        try {
            List<String> configs = configs();
            if (configs.isEmpty()) return;
            System.setProperty("mixin.service", MixinHost.class.getName());
            Method instance = MixinService.class.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            Field props = MixinService.class.getDeclaredField("propertyService");
            props.setAccessible(true);
            props.set(instance.invoke(null), new Properties());
            MixinBootstrap.init();
            for (String c : configs) Mixins.addConfiguration(c);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            if (transformer == null) throw new IllegalStateException("the mixin library offered no transformer");
            for (String target : targetsOf(configs)) {
                byte[] plain = bytes(target);
                byte[] mixed = transformer.transformClassBytes(target, target, plain);
                MethodHandles.privateLookupIn(neighbour(target), MethodHandles.lookup()).defineClass(mixed);
                TARGETS.add(target);
            }
        } catch (Throwable e) {
            System.err.println("host: the mixins could not be applied: " + e);
        }
    }

    /** The mixin configs of every META-INF/neoforge.mods.toml on the class path ([[mixins]] config = ...). */
    static List<String> configs() throws IOException {
        List<String> out = new ArrayList<>();
        for (URL u : java.util.Collections.list(LOADER.getResources("META-INF/neoforge.mods.toml"))) {
            try (var r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mixins = new TomlParser().parse(r).get("mixins");
                if (mixins != null) for (Config m : mixins) if (m.get("config") instanceof String s) out.add(s);
            }
        }
        return out;
    }

    /** The classes named by the @Mixin annotations of the configs' mixin classes. */
    static Set<String> targetsOf(List<String> configs) throws IOException, ClassNotFoundException {
        Set<String> out = new LinkedHashSet<>();
        for (String c : configs) {
            com.google.gson.JsonObject json;
            try (InputStream in = LOADER.getResourceAsStream(c)) {
                if (in == null) throw new IOException("no mixin config " + c);
                json = com.google.gson.JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String pkg = json.get("package").getAsString();
            for (String list : List.of("mixins", "server", "client")) {
                if (!json.has(list)) continue;
                for (var m : json.getAsJsonArray(list)) {
                    ClassNode node = node(pkg + "." + m.getAsString());
                    if (node.invisibleAnnotations == null) continue;
                    for (AnnotationNode a : node.invisibleAnnotations) {
                        if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
                        for (int i = 0; i < a.values.size(); i += 2) {
                            if (a.values.get(i).equals("value"))
                                for (Object t : (List<?>) a.values.get(i + 1)) out.add(((Type) t).getClassName());
                            if (a.values.get(i).equals("targets"))
                                for (Object t : (List<?>) a.values.get(i + 1)) out.add(((String) t).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return out;
    }

    /** A class of the target's package that the target names (its superclass first), loaded without the target. */
    static Class<?> neighbour(String target) throws IOException, ClassNotFoundException {
        ClassNode node = node(target);
        String pkg = target.substring(0, target.lastIndexOf('.') + 1);
        List<String> names = new ArrayList<>();
        names.add(node.superName);
        if (node.interfaces != null) names.addAll(node.interfaces);
        if (node.fields != null) for (var f : node.fields) names.add(Type.getType(f.desc).getInternalName());
        for (String n : names) {
            String dotted = n.replace('/', '.');
            if (dotted.startsWith(pkg) && dotted.indexOf('.', pkg.length()) < 0 && !dotted.equals(target))
                return Class.forName(dotted, false, LOADER);
        }
        throw new ClassNotFoundException("no class beside " + target + " to define it through");
    }

    static byte[] bytes(String name) throws IOException, ClassNotFoundException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        }
    }

    static ClassNode node(String name) throws IOException, ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(bytes(name)).accept(node, ClassReader.EXPAND_FRAMES);
        return node;
    }

    // --- the service the library asks for -------------------------------------------------------

    @Override public String getName() { return "Host"; }
    @Override public boolean isValid() { return true; }
    @Override public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) transformer = f.createTransformer();
        super.offer(internal);
    }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, false, LOADER); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return node(name.replace('/', '.')); }
    /**
     * The runTransformers flag is ignored here, so the node is always read from the plain
     * class-path bytes with EXPAND_FRAMES, whereas the mixin library's interface lets a caller ask
     * for the bytes as the platform's transformers leave them.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        ClassNode node = new ClassNode();
        new ClassReader(bytes(name.replace('/', '.'))).accept(node, readerFlags);
        return node;
    }

    /** The library's global properties: a map. */
    static final class Properties implements IGlobalPropertyService {
        private final Map<String, Object> values = new HashMap<>();
        record Key(String name) implements IPropertyKey {}
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) values.get(((Key) key).name()); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(((Key) key).name(), value); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) {
            return (T) values.getOrDefault(((Key) key).name(), def);
        }
        @Override public String getPropertyString(IPropertyKey key, String def) {
            Object v = values.get(((Key) key).name());
            return v == null ? def : v.toString();
        }
    }
}

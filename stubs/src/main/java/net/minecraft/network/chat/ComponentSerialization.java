// Stand-in for Minecraft: net.minecraft.network.chat.ComponentSerialization, with only what the mod calls.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** Components as JSON-style text: {"text"|"translate", "with", "color", "bold"..., "extra"}; a plain string is literal text. */
public final class ComponentSerialization {
    private static final String[] FLAGS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

    public static final Codec<Component> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Component c) {
            Map<String, T> m = new LinkedHashMap<>();
            if (c.getContents() instanceof TranslatableContents t) {
                m.put("translate", ops.createString(t.getKey()));
                if (t.getFallback() != null) m.put("fallback", ops.createString(t.getFallback()));
                if (t.getArgs().length > 0) {
                    List<T> args = new ArrayList<>();
                    for (Object a : t.getArgs())
                        args.add(a instanceof Component ac ? encodeStart(ops, ac).getOrThrow()
                                : a instanceof Number n ? ops.createNumeric(n) : a instanceof Boolean b ? ops.createBoolean(b) : ops.createString(String.valueOf(a)));
                    m.put("with", ops.createList(args.stream()));
                }
            } else m.put("text", ops.createString(c.getContents().text()));
            Style s = c.getStyle();
            if (s.color() != null) m.put("color", ops.createString(s.color().serialize()));
            Boolean[] flags = {s.bold(), s.italic(), s.underlined(), s.strikethrough(), s.obfuscated()};
            for (int i = 0; i < flags.length; i++) if (flags[i] != null) m.put(FLAGS[i], ops.createBoolean(flags[i]));
            if (!c.getSiblings().isEmpty()) {
                List<T> extra = new ArrayList<>();
                for (Component sib : c.getSiblings()) extra.add(encodeStart(ops, sib).getOrThrow());
                m.put("extra", ops.createList(extra.stream()));
            }
            return DataResult.success(m.size() == 1 && m.containsKey("text") ? m.get("text") : ops.createMap(m));
        }

        public <T> DataResult<Component> parse(DynamicOps<T> ops, T input) {
            try { return read(ops, input); } catch (IllegalStateException e) { return DataResult.error(e::getMessage); }
        }

        private <T> DataResult<Component> read(DynamicOps<T> ops, T input) {
            DataResult<String> str = ops.getStringValue(input);
            if (str.isSuccess()) return DataResult.success(Component.literal(str.getOrThrow()));
            DataResult<Map<String, T>> map = ops.getMap(input);
            // A JSON list is rejected here, whereas Minecraft reads a non-empty list as its first
            // component with the rest appended as siblings.
            if (map.isError()) return DataResult.error(() -> "Not a component: " + input);
            Map<String, T> m = map.getOrThrow();
            MutableComponent c;
            if (m.containsKey("translate")) {
                List<Object> args = new ArrayList<>();
                if (m.containsKey("with")) for (T a : ops.getStream(m.get("with")).getOrThrow().toList()) {
                    Optional<Number> n = ops.getNumberValue(a).result();
                    args.add(n.isPresent() ? n.get() : parse(ops, a).getOrThrow());
                }
                String fallback = m.containsKey("fallback") ? ops.getStringValue(m.get("fallback")).result().orElse(null) : null;
                c = Component.translatableWithFallback(ops.getStringValue(m.get("translate")).getOrThrow(), fallback, args.toArray());
            } else c = Component.literal(m.containsKey("text") ? ops.getStringValue(m.get("text")).result().orElse("") : "");
            Style s = Style.EMPTY;
            if (m.containsKey("color")) s = s.withColor(ops.getStringValue(m.get("color")).flatMap(TextColor::parseColor).result().orElse(null));
            Boolean[] flags = new Boolean[FLAGS.length];
            for (int i = 0; i < FLAGS.length; i++) flags[i] = m.containsKey(FLAGS[i]) ? ops.getBooleanValue(m.get(FLAGS[i])).result().orElse(null) : null;
            c.setStyle(new Style(s.color(), flags[0], flags[1], flags[2], flags[3], flags[4]));
            if (m.containsKey("extra")) for (T e : ops.getStream(m.get("extra")).getOrThrow().toList()) c.append(parse(ops, e).getOrThrow());
            return DataResult.success(c);
        }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private ComponentSerialization() {}
}

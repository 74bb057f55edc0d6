// Stand-in for Minecraft: net.minecraft.world.item.component.ResolvableProfile, with only what the mod calls.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.authlib.properties.Property;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.UUIDUtil;

/** A player profile by name and/or id, with the game profile it stands for. */
public record ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties, GameProfile gameProfile) {
    private static final Codec<Property> PROPERTY_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("name").forGetter(Property::name),
            Codec.STRING.fieldOf("value").forGetter(Property::value),
            Codec.STRING.optionalFieldOf("signature").forGetter(p -> Optional.ofNullable(p.signature()))
    ).apply(i, (n, v, sig) -> new Property(n, v, sig.orElse(null))));
    private static final Codec<PropertyMap> PROPERTIES_CODEC = PROPERTY_CODEC.listOf().xmap(l -> {
        PropertyMap m = new PropertyMap();
        l.forEach(p -> m.put(p.name(), p));
        return m;
    }, m -> List.copyOf(m.values()));
    /**
     * Names are read as any string, here and in the plain-string form below, unlike Minecraft,
     * which accepts only valid player names of at most 16 characters.
     */
    private static final Codec<ResolvableProfile> FULL_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.optionalFieldOf("name").forGetter(ResolvableProfile::name),
            UUIDUtil.CODEC.optionalFieldOf("id").forGetter(ResolvableProfile::id),
            PROPERTIES_CODEC.optionalFieldOf("properties", new PropertyMap()).forGetter(ResolvableProfile::properties)
    ).apply(i, ResolvableProfile::new));
    /** {name?, id?, properties?}, or just the name as a string. */
    public static final Codec<ResolvableProfile> CODEC = Codec.withAlternative(FULL_CODEC,
            Codec.STRING.xmap(n -> new ResolvableProfile(Optional.of(n), Optional.empty(), new PropertyMap()), p -> p.name().orElse("")));

    public ResolvableProfile(GameProfile profile) {
        this(Optional.of(profile.getName()), Optional.of(profile.getId()), profile.getProperties(), profile);
    }

    public ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
        this(name, id, properties, make(name, id, properties));
    }

    private static GameProfile make(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
        GameProfile p = new GameProfile(id.orElse(new UUID(0L, 0L)), name.orElse(""));
        p.getProperties().putAll(properties);
        return p;
    }

    public boolean isResolved() { return name.isPresent() && id.isPresent(); }
}

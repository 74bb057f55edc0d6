// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageSources, with only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** Makes damage sources from the level's damage type registry (a bare type when it has none). */
public class DamageSources {
    private final RegistryAccess registries;

    public DamageSources(RegistryAccess registries) { this.registries = registries; }

    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        Registry<DamageType> reg = registries.registry(Registries.DAMAGE_TYPE).orElse(null);
        Holder<DamageType> h = reg == null ? null : reg.getHolder(key).orElse(null);
        // Minecraft throws for a key missing from the registry, but this builds an unregistered
        // type named by the key's path ("player_attack", not "player"), with exhaustion 0.1.
        return h != null ? h : Holder.direct(new DamageType(key.location().getPath()));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(type(key)); }
    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(type(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(type(key), direct, causing); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
}

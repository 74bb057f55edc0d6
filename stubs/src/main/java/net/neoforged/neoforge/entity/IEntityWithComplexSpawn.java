// Stand-in for NeoForge: net.neoforged.neoforge.entity.IEntityWithComplexSpawn, with only what the mod calls.
package net.neoforged.neoforge.entity;

public interface IEntityWithComplexSpawn {
}

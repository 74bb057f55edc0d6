// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent, with only what the mod calls.
package net.neoforged.neoforge.event.entity;

public class EntityAttributeCreationEvent {
}

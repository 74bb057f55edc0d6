// Stand-in for NeoForge: net.neoforged.neoforge.attachment.AttachmentType, with only what the mod calls.
package net.neoforged.neoforge.attachment;

public class AttachmentType<T0> {
}

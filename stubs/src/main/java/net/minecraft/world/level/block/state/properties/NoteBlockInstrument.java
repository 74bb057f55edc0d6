// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.NoteBlockInstrument, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    HARP, BASEDRUM, SNARE, HAT, BASS, FLUTE, BELL, GUITAR, CHIME, XYLOPHONE, IRON_XYLOPHONE, COW_BELL, DIDGERIDOO, BIT,
    BANJO, PLING
}

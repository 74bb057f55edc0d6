// Stand-in for Minecraft: net.minecraft.server.packs.PackType, with only what the mod calls.
package net.minecraft.server.packs;

/** Client assets or server data, each under its own top folder. */
public enum PackType {
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) { this.directory = directory; }

    public String getDirectory() { return directory; }
}

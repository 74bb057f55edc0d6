// Stand-in for the Catnip library: net.createmod.catnip.data.Glob, with only what the mod calls.
package net.createmod.catnip.data;

public class Glob {
}

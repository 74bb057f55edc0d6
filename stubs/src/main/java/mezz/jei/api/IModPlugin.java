// Stand-in for the JEI mod API: mezz.jei.api.IModPlugin, with only what the mod calls.
package mezz.jei.api;

public interface IModPlugin {
}

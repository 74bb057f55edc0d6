// Stand-in for the JEI mod API: mezz.jei.api.constants.VanillaTypes, with only what the mod calls.
package mezz.jei.api.constants;

public class VanillaTypes {
}

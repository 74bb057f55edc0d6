// Stand-in for the JEI mod API: mezz.jei.api.gui.drawable.IDrawable, with only what the mod calls.
package mezz.jei.api.gui.drawable;

public class IDrawable {
}

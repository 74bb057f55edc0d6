// Stand-in for the JEI mod API: mezz.jei.api.gui.drawable.IDrawable, with only what the mod calls.
package mezz.jei.api.gui.drawable;

/** Something a category draws, such as its icon; the drawing itself is not done here. */
public interface IDrawable {
    int getWidth();

    int getHeight();
}

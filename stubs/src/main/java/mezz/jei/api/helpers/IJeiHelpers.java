// Stand-in for the JEI mod API: mezz.jei.api.helpers.IJeiHelpers, with only what the mod calls.
package mezz.jei.api.helpers;

public class IJeiHelpers {
    private final IGuiHelper guiHelper = new IGuiHelper();

    public IGuiHelper getGuiHelper() {
        return guiHelper;
    }
}

// Stand-in for the JEI mod API: mezz.jei.api.registration.IRecipeRegistration, with only what the mod calls.
package mezz.jei.api.registration;

public class IRecipeRegistration {
}

// Stand-in for the JEI mod API: mezz.jei.api.registration.IRecipeCatalystRegistration, with only what the mod calls.
package mezz.jei.api.registration;

public class IRecipeCatalystRegistration {
}

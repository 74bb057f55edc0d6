// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.property.StringProperty, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.property;

public class StringProperty {
}

// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.FTBTeamsAPI, with only what the mod calls.
package dev.ftb.mods.ftbteams.api;

public class FTBTeamsAPI {
}

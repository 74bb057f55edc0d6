// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.event.TeamEvent, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.event;

public class TeamEvent {
}

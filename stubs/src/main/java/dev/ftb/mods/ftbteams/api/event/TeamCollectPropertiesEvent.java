// Stand-in for the FTB Teams mod API: dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent, with only what the mod calls.
package dev.ftb.mods.ftbteams.api.event;

public class TeamCollectPropertiesEvent {
}

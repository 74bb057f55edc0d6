// Stand-in for the Jade mod API: snownee.jade.api.ITooltip, with only what the mod calls.
package snownee.jade.api;

public class ITooltip {
}

// Stand-in for the Curios mod API: top.theillusivec4.curios.api.SlotContext, with only what the mod calls.
package top.theillusivec4.curios.api;

public class SlotContext {
}

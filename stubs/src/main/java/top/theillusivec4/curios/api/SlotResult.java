// Stand-in for the Curios mod API: top.theillusivec4.curios.api.SlotResult, with only what the mod calls.
package top.theillusivec4.curios.api;

public class SlotResult {
}

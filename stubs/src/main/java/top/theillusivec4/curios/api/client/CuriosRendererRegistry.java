// Stand-in for the Curios mod API: top.theillusivec4.curios.api.client.CuriosRendererRegistry, with only what the mod calls.
package top.theillusivec4.curios.api.client;

public class CuriosRendererRegistry {
}

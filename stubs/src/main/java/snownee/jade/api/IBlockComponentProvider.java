// Stand-in for the Jade mod API: snownee.jade.api.IBlockComponentProvider, with only what the mod calls.
package snownee.jade.api;

public interface IBlockComponentProvider {
}

// Stand-in for the Jade mod API: snownee.jade.api.IEntityComponentProvider, with only what the mod calls.
package snownee.jade.api;

public interface IEntityComponentProvider {
}

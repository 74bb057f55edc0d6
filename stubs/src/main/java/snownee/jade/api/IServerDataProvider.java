// Stand-in for the Jade mod API: snownee.jade.api.IServerDataProvider, with only what the mod calls.
package snownee.jade.api;

public interface IServerDataProvider<T0> {
}

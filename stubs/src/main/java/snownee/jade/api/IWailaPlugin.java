// Stand-in for the Jade mod API: snownee.jade.api.IWailaPlugin, with only what the mod calls.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}

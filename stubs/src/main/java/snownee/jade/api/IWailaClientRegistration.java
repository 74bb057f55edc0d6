// Stand-in for the Jade mod API: snownee.jade.api.IWailaClientRegistration, with only what the mod calls.
package snownee.jade.api;

public class IWailaClientRegistration {
}

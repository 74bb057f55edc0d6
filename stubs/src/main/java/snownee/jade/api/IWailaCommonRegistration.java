// Stand-in for the Jade mod API: snownee.jade.api.IWailaCommonRegistration, with only what the mod calls.
package snownee.jade.api;

public class IWailaCommonRegistration {
}

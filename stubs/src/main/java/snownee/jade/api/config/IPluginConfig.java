// Stand-in for the Jade mod API: snownee.jade.api.config.IPluginConfig, with only what the mod calls.
package snownee.jade.api.config;

/** The player's settings for the plugins' features. */
public interface IPluginConfig {
}

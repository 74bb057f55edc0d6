// Stand-in for the Jade mod API: snownee.jade.api.WailaPlugin, with only what the mod calls.
package snownee.jade.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface WailaPlugin {
}

// Stand-in for the JEI mod API: mezz.jei.api.JeiPlugin, with only what the mod calls.
package mezz.jei.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface JeiPlugin {
}

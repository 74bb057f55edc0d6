// Stand-in for the CC: Tweaked mod API: dan200.computercraft.api.lua.LuaFunction, with only what the mod calls.
package dan200.computercraft.api.lua;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface LuaFunction {
}

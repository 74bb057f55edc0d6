// Stand-in for Mojang's logging: com.mojang.logging.LogUtils, with only what the mod calls.
package com.mojang.logging;

public class LogUtils {
}

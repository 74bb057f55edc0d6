// Stand-in for Mojang's authlib: com.mojang.authlib.properties.Property, with only what the mod calls.
package com.mojang.authlib.properties;

public class Property {
}

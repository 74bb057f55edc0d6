// Stand-in for Mojang's authlib: com.mojang.authlib.properties.PropertyMap, with only what the mod calls.
package com.mojang.authlib.properties;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

/** A profile's properties by name. */
public class PropertyMap extends ForwardingMultimap<String, Property> {
    private final Multimap<String, Property> properties = LinkedHashMultimap.create();

    @Override protected Multimap<String, Property> delegate() { return properties; }
}

// Stand-in for the Create mod: com.simibubi.create.content.logistics.box.PackageItem, with only what the mod calls.
package com.simibubi.create.content.logistics.box;

public class PackageItem {
}

// Stand-in for the Create mod: com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity, with only what the mod calls.
package com.simibubi.create.content.kinetics.press;

public class MechanicalPressBlockEntity {
}

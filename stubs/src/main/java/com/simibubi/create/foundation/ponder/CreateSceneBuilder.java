// Stand-in for the Create mod: com.simibubi.create.foundation.ponder.CreateSceneBuilder, with only what the mod calls.
package com.simibubi.create.foundation.ponder;

public class CreateSceneBuilder {
}

/*
 * Feeds one values document to the appraisal singleton, passing null for the other two arguments,
 * and expects the malformed tag key to drop only its own entry, leaving bread at 0.5.
 */
package de.pelderix.medici.found;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class AppraisalTest {
    @Test
    void aBadTagKeyLosesOnlyThatEntry() {
        Appraisal.INSTANCE.apply(Map.of(ResourceLocation.parse("medici:values"), JsonParser.parseString(
                "{\"values\": {\"minecraft:bread\": 0.5, \"#Not A Tag\": 2}}")), null, null);
        assertEquals(Map.of("minecraft:bread", 0.5), Appraisal.INSTANCE.items());
    }
}

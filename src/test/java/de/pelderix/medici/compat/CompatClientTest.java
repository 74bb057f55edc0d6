/*
 * Starts one client world with JEI, Create and Curios listed as loaded, then checks what the mod
 * registered with each: JEI's minting category, recipes, slot layout, catalyst and info pages,
 * Create's ponder scenes, and a Curios renderer per mask. All tests only read the state left by
 * the single @BeforeAll start.
 */
package de.pelderix.medici.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.host.CreateHost;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.compat.jei.MediciJeiPlugin;
import de.pelderix.medici.mint.MintingRecipe;
import de.pelderix.medici.registry.ModRegistry;
import java.nio.file.Files;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.host.JeiHost;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.ClientRun;
import net.neoforged.fml.loading.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** The client-side integrations: the mod loaded as a client with JEI, Create and Curios marked loaded. */
class CompatClientTest {
    @BeforeAll
    static void start() throws Exception {
        // Both properties are set before Host.settings() and the client start, and the world sits
        // in a fresh temporary directory.
        System.setProperty("host.mods", "jei,create,curios");
        System.setProperty("host.dist", "client");
        Host.settings();
        ClientRun.start(Files.createTempDirectory("compat-client").resolve("world"), "Dev");
    }

    @Test
    void jeiShowsMintingWithThePressAndTheInfoPages() {
        // The recipe manager is the reference; the emptiness check keeps the equality below from
        // passing with two empty lists.
        var minting = Minecraft.getInstance().level.getRecipeManager().getAllRecipesFor(ModRegistry.MINTING.get());
        assertFalse(minting.isEmpty());
        var category = JeiHost.category(MediciJeiPlugin.MINTING);
        List<Object> shown = JeiHost.recipes().recipes.get(MediciJeiPlugin.MINTING);
        // JEI must hold exactly the unwrapped recipe values in the same order, and the first
        // recipe's slots must run input, catalyst, output.
        assertEquals(minting.stream().map(h -> (Object) h.value()).toList(), shown);
        var slots = JeiHost.layout(category, (MintingRecipe) shown.getFirst()).slots;
        assertEquals(List.of(RecipeIngredientRole.INPUT, RecipeIngredientRole.CATALYST, RecipeIngredientRole.OUTPUT),
                slots.stream().map(s -> s.role).toList());
        assertEquals(List.of(ModRegistry.MINT_PRESS_ITEM.get()), JeiHost.catalysts().catalysts.get(MediciJeiPlugin.MINTING));
        // Each info page is identified by the translation key of its first line; the failure
        // message lists all keys found.
        List<String> pages = JeiHost.recipes().info.stream()
                .map(i -> ((TranslatableContents) i.lines().getFirst().getContents()).getKey()).toList();
        for (String page : List.of("coins", "antiques", "trading_house", "bank_counter", "studio_easel", "art"))
            assertTrue(pages.contains("jei.medici.info." + page), page + " in " + pages);
        assertTrue(JeiHost.recipes().info.stream().anyMatch(i -> i.ingredients().stream()
                .anyMatch(s -> ((ItemStack) s).is(ModRegistry.DUCAT.get()))));
    }

    @Test
    void thePonderScenesRegister() {
        // Scenes compare by schematic name in registration order; the first belongs to the
        // striking block and each ends with a finished step.
        assertEquals(List.of("die_press", "vending_funnel", "ticket_gate_ride"),
                CreateHost.SCENES.stream().map(CreateHost.Scene::schematic).toList());
        assertEquals(ModRegistry.STRIKING_BLOCK.getId(), CreateHost.SCENES.getFirst().component());
        for (var s : CreateHost.SCENES) assertEquals("finished", s.steps().getLast());
    }

    @Test
    void theMaskRendererRegistersForEveryMask() {
        // A missing renderer fails with the mask's registry id as its message.
        for (var mask : ArtsRegistry.MASKS.values())
            assertTrue(CuriosRendererRegistry.RENDERERS.containsKey(mask.get()), mask.getId().toString());
    }
}

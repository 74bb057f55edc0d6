// Stand-in for the Curios mod's own side (part of the host program, started by OtherMods when
// "curios" counts as loaded): every living entity that joins a level, and every player who logs in,
// gets its Curios slots; equip() puts a stack into a named slot as a player would.
package top.theillusivec4.curios.host;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

public final class CuriosHost {
    private CuriosHost() {}

    public static void start() {
        NeoForge.EVENT_BUS.addListener((EntityJoinLevelEvent e) -> {
            if (e.getEntity() instanceof LivingEntity l) CuriosApi.giveInventory(l);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent e) -> CuriosApi.giveInventory(e.getEntity()));
    }

    /** Puts the stack into the entity's slot of that kind (a new index after those it has). */
    public static SlotResult equip(LivingEntity entity, String slot, ItemStack stack) {
        CuriosApi.Inventory inv = CuriosApi.giveInventory(entity);
        int index = (int) inv.slots.stream().filter(s -> s.slotContext().identifier().equals(slot)).count();
        SlotResult r = new SlotResult(new SlotContext(slot, entity, index), stack);
        inv.slots.add(r);
        return r;
    }
}

// Stand-in for the Curios mod API: top.theillusivec4.curios.api.CuriosApi, with only what the mod calls.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class CuriosApi {
    private CuriosApi() {}

    private static final Map<LivingEntity, Inventory> INVENTORIES = new WeakHashMap<>();

    /** The entity's Curios slots; an entity gets them when the host gives them. */
    public static Optional<Inventory> getCuriosInventory(LivingEntity entity) {
        return Optional.ofNullable(INVENTORIES.get(entity));
    }

    public static Inventory giveInventory(LivingEntity entity) {
        return INVENTORIES.computeIfAbsent(entity, e -> new Inventory());
    }

    /** The worn stacks of one entity, slot by slot. */
    public static final class Inventory {
        public final List<SlotResult> slots = new ArrayList<>();

        public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
            return slots.stream().filter(s -> filter.test(s.stack())).toList();
        }

        public boolean isEquipped(Predicate<ItemStack> filter) {
            return slots.stream().anyMatch(s -> filter.test(s.stack()));
        }
    }
}

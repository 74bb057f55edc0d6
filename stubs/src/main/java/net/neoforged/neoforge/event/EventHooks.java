// Stand-in for NeoForge: net.neoforged.neoforge.event.EventHooks, with only what the mod calls.
package net.neoforged.neoforge.event;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.entity.living.AnimalTameEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class EventHooks {
    /** Posts an EntityPlaceEvent; true when a listener cancelled the placement. */
    public static boolean onBlockPlace(Entity entity, BlockSnapshot snapshot, Direction direction) {
        BlockEvent.EntityPlaceEvent e = new BlockEvent.EntityPlaceEvent(snapshot,
                snapshot.getLevel().getBlockState(snapshot.getPos().relative(direction.getOpposite())), entity);
        return NeoForge.EVENT_BUS.post(e).isCanceled();
    }

    /** Posts an AnimalTameEvent; true when a listener cancelled the taming. */
    public static boolean onAnimalTame(Animal animal, Player tamer) {
        return NeoForge.EVENT_BUS.post(new AnimalTameEvent(animal, tamer)).isCanceled();
    }
}

// Stand-in for the CC: Tweaked mod's own side (part of the host program): a computer beside a block
// finds its peripheral through the peripheral capability, attaches to it, calls its Lua functions
// by name (the public @LuaFunction methods) and keeps the events queued to it. There is no Lua here:
// a call from Java stands where a program's call would.
package dan200.computercraft.host;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class ComputerCraftHost {
    private ComputerCraftHost() {}

    /** Nothing runs at start: the mod registers its peripherals as capabilities itself. */
    public static void start() {
    }

    /** One queued event: its name and its arguments (the attachment name first). */
    public record QueuedEvent(String name, List<Object> args) {}

    /** A computer attached to one peripheral on the given side of it. */
    public static final class Computer implements IComputerAccess {
        public final IPeripheral peripheral;
        private final String side;
        public final List<QueuedEvent> events = new ArrayList<>();

        private Computer(IPeripheral peripheral, String side) {
            this.peripheral = peripheral;
            this.side = side;
        }

        /** Attaches to the peripheral of the block at pos, seen from the given side; null when there is none. */
        public static Computer attach(Level level, BlockPos pos, Direction side) {
            IPeripheral p = level.getCapability(PeripheralCapability.get(), pos, side);
            if (p == null) return null;
            Computer c = new Computer(p, side.getSerializedName());
            p.attach(c);
            return c;
        }

        public void detach() {
            peripheral.detach(this);
        }

        /** The names of the peripheral's Lua functions. */
        public List<String> methods() {
            List<String> out = new ArrayList<>();
            for (Method m : peripheral.getClass().getMethods()) if (m.isAnnotationPresent(LuaFunction.class)) out.add(m.getName());
            return out;
        }

        /** Calls a Lua function by name with the given arguments. */
        public Object call(String function, Object... args) {
            for (Method m : peripheral.getClass().getMethods()) {
                if (!m.getName().equals(function) || !m.isAnnotationPresent(LuaFunction.class) || m.getParameterCount() != args.length)
                    continue;
                try {
                    m.setAccessible(true);
                    return m.invoke(peripheral, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(function + " failed", e.getCause());
                }
            }
            throw new IllegalArgumentException("no such method " + function);
        }

        @Override
        public String getAttachmentName() {
            return side;
        }

        @Override
        public void queueEvent(String event, Object... arguments) {
            events.add(new QueuedEvent(event, java.util.Arrays.asList(arguments)));
        }
    }
}

// Stand-in for the CC: Tweaked mod API: dan200.computercraft.api.peripheral.IPeripheral, with only what the mod calls.
package dan200.computercraft.api.peripheral;

/** A block a computer can talk to. */
public interface IPeripheral {
    String getType();

    default void attach(IComputerAccess computer) {
    }

    default void detach(IComputerAccess computer) {
    }

    boolean equals(IPeripheral other);
}

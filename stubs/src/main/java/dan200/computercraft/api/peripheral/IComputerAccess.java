// Stand-in for the CC: Tweaked mod API: dan200.computercraft.api.peripheral.IComputerAccess, with only what the mod calls.
package dan200.computercraft.api.peripheral;

/** A computer a peripheral is attached to. */
public interface IComputerAccess {
    String getAttachmentName();

    void queueEvent(String event, Object... arguments);
}

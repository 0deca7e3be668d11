// Stand-in for FML's FMLCommonHandler: the FML event bus and the sides. One JVM plays client and
// integrated server; the effective side is the logical side currently running (server by default,
// client while the network channel or GUI opening runs client code).
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

public final class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();
    private Side effectiveSide = Side.SERVER;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return this.bus;
    }

    /**
     * Reads the stored field, where FML works the side out from the current thread, its server
     * thread giving SERVER.
     */
    public Side getEffectiveSide() {
        return this.effectiveSide;
    }

    /** Switches the logical side; returns the previous one so callers can restore it. */
    public Side setEffectiveSide(Side side) {
        final Side previous = this.effectiveSide;
        this.effectiveSide = side;
        return previous;
    }
}

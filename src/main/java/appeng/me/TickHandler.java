/*
 * Runs the grid ticks once per server tick, called from the FML event bus.
 */
package appeng.me;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

/**
 * Ticks every grid at the end of each server tick. Registered on the FML bus.
 */
public final class TickHandler {
    public static final TickHandler INSTANCE = new TickHandler();

    private TickHandler() {
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The server tick event fires at both the start and the end of a tick; filtering on END
        // ticks each grid once.
        if (event.phase == TickEvent.Phase.END) {
            Grid.tickAll();
        }
    }
}

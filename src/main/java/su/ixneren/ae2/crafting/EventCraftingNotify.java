/*
 * Forge event carrying a crafted stack, its output amount and the elapsed time, plus two public
 * flags that start true and that handlers can switch off.
 */
package su.ixneren.ae2.crafting;

import appeng.api.storage.data.IAEStack;

import cpw.mods.fml.common.eventhandler.Event;

public class EventCraftingNotify extends Event {
    public final IAEStack<?> stack;
    public final long outputAmount;
    public final long elapsedTime;
    public boolean enableMessage = true;
    public boolean enableNotify = true;

    public EventCraftingNotify(
            final IAEStack<?> stack,
            final long outputAmount,
            final long elapsedTime
    ) {
        this.stack = stack;
        this.outputAmount = outputAmount;
        this.elapsedTime = elapsedTime;
    }
}

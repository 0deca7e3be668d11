// Stand-in for NotEnoughItems' GuiContainerManager: the slot-click handler chain; plain (NEI's controller is put
// in as NEI's client does when it loads).
package codechicken.nei.guihook;

import codechicken.nei.NEIController;

import java.util.LinkedList;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;

public class GuiContainerManager {

    public static final LinkedList<IContainerSlotClickHandler> slotClickHandlers = new LinkedList<>();

    static {
        slotClickHandlers.add(new NEIController());
    }

    /** Added in front, so it is asked before the handlers already present. */
    public static void addSlotClickHandler(IContainerSlotClickHandler handler) {
        slotClickHandlers.addFirst(handler);
    }

    /** One slot click: every handler's before, then handleSlotClick chaining the consumed flag, then every after. */
    public static boolean handleSlotClick(GuiContainer gui, int slotIndex, int button, Slot slot, int modifier) {
        for (IContainerSlotClickHandler handler : slotClickHandlers) {
            handler.beforeSlotClick(gui, slotIndex, button, slot, modifier);
        }
        boolean consumed = false;
        for (IContainerSlotClickHandler handler : slotClickHandlers) {
            consumed = handler.handleSlotClick(gui, slotIndex, button, slot, modifier, consumed);
        }
        for (IContainerSlotClickHandler handler : slotClickHandlers) {
            handler.afterSlotClick(gui, slotIndex, button, slot, modifier);
        }
        return consumed;
    }
}

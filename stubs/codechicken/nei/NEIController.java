// Stand-in for NotEnoughItems' NEIController: NEI's own slot-click handler; plain (it consumes no click).
package codechicken.nei;

import codechicken.nei.guihook.IContainerSlotClickHandler;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;

public class NEIController implements IContainerSlotClickHandler {

    /**
     * NEI's controller can act before and after slot clicks; this stub does nothing there.
     */
    @Override
    public void beforeSlotClick(GuiContainer gui, int slotIndex, int button, Slot slot, int modifier) {
    }

    /**
     * The stub never takes a click and only passes the earlier result on, unlike NEI's controller,
     * which can consume the click for its own shortcuts.
     */
    @Override
    public boolean handleSlotClick(GuiContainer gui, int slotIndex, int button, Slot slot, int modifier,
                                   boolean eventconsumed) {
        return eventconsumed;
    }

    @Override
    public void afterSlotClick(GuiContainer gui, int slotIndex, int button, Slot slot, int modifier) {
    }
}

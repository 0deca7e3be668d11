// Stand-in for NotEnoughItems' INEIGuiHandler: NEI offers a stack dragged from its item panel and dropped on a GUI
// to the handler; interface with only the drop.
package codechicken.nei.api;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

/**
 * Only the drop is declared here, whereas NEI's interface also declares methods for panel
 * visibility, item spawn slots, inventory areas and hiding panel slots.
 */
public interface INEIGuiHandler {

    /** True when the drop was taken; the dragged stack then stays with NEI. */
    boolean handleDragNDrop(GuiContainer gui, int mouseX, int mouseY, ItemStack draggedStack, int button);
}

/*
 * Adds nothing to SlotFake: the constructor passes inventory, index and position on unchanged, so
 * only the type sets these slots apart.
 */
package appeng.container.slot;

import net.minecraft.inventory.IInventory;

/**
 * A fake slot of a pattern terminal's crafting grid.
 */
public class SlotFakeCraftingMatrix extends SlotFake {

    public SlotFakeCraftingMatrix(final IInventory inv, final int idx, final int x, final int y) {
        super(inv, idx, x, y);
    }
}

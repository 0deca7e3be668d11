/*
 * Passes its constructor arguments straight to AppEngSlot and overrides nothing, so it behaves
 * exactly as AppEngSlot.
 */
package appeng.container.slot;

import net.minecraft.inventory.IInventory;

/**
 * An ordinary slot for real items.
 */
public class SlotNormal extends AppEngSlot {

    public SlotNormal(final IInventory inv, final int idx, final int x, final int y) {
        super(inv, idx, x, y);
    }
}

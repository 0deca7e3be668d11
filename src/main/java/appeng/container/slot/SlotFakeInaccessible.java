/*
 * A fake slot with no added behaviour; it only takes SlotFake's constructor.
 */
package appeng.container.slot;

import net.minecraft.inventory.IInventory;

public final class SlotFakeInaccessible extends SlotFake {

    public SlotFakeInaccessible(IInventory inventory, int slot, int x, int y) {
        super(inventory, slot, x, y);
    }

}

/*
 * Crafting grid slot that, after its usual change handling, passes its own inventory to the owning
 * container's func_75130_a, so the container sees every edit of the grid.
 */
package appeng.container.slot;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;

/**
 * A real-item crafting grid slot; every change tells the container to recompute its output.
 */
public class SlotCraftingMatrix extends AppEngSlot {

    private final Container container;

    public SlotCraftingMatrix(final Container container, final IInventory inv, final int idx, final int x,
            final int y) {
        super(inv, idx, x, y);
        this.container = container;
    }

    @Override
    public void func_75218_e() {
        super.func_75218_e();
        this.container.func_75130_a(this.field_75224_c);
    }
}

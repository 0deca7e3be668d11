/*
 * Overrides two SlotFake hooks so the slot keeps a stack's kind but not its count: every stack put
 * here is set to size 1, and no amount is drawn.
 */
package appeng.container.slot;

import appeng.api.storage.data.IAEStack;

import net.minecraft.inventory.IInventory;

/**
 * Records only the stack's type: the amount is always 1 and not shown.
 */
public class SlotFakeTypeOnly extends SlotFake {

    public SlotFakeTypeOnly(final IInventory inv, final int idx, final int x, final int y) {
        super(inv, idx, x, y);
    }

    @Override
    protected IAEStack<?> normalizeAEStack(final IAEStack<?> stack) {
        // The same stack object is returned after its size is changed, not a copy.
        stack.setStackSize(1);
        return stack;
    }

    @Override
    public boolean shouldRenderAmount() {
        return false;
    }
}

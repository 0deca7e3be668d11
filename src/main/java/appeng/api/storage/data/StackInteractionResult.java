/*
 * Pairs a container with a moved amount; success depends on the amount alone, so a changed
 * container with a zero amount still reports failure.
 */
package appeng.api.storage.data;

import net.minecraft.item.ItemStack;

/**
 * The container after a fill or drain, and the amount moved; successful when it moved some.
 */
public class StackInteractionResult {
    private final ItemStack container;
    private final long amount;

    public StackInteractionResult(ItemStack container, long amount) {
        this.container = container;
        this.amount = amount;
    }

    public boolean isSuccessful() {
        // Zero and negative amounts both count as nothing moved.
        return this.amount > 0;
    }

    public ItemStack getContainer() {
        return this.container;
    }

    public long getAmount() {
        return this.amount;
    }
}

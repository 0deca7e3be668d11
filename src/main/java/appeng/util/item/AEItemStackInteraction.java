/*
 * Uses plain item stacks as their own display form: createDisplayStack hands back the stack's
 * ItemStack, and reading one back wraps it in a new AEItemStack.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEItemStack;
import appeng.items.misc.ItemAEStackDisplay;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;

public final class AEItemStackInteraction extends AEBaseStackInteraction<IAEItemStack> {
    public static final AEItemStackInteraction INSTANCE = new AEItemStackInteraction();

    private AEItemStackInteraction() {
        super(AEItemStackType.ITEM_STACK_TYPE);
    }

    @Nullable
    @Override
    public ItemStack createDisplayStack(@Nonnull IAEItemStack stack) {
        return stack.getItemStack();
    }

    @Nullable
    @Override
    public IAEItemStack getStackFromDisplayStack(@Nonnull ItemStack displayStack) {
        // ItemAEStackDisplay display items are never wrapped as items, since they stand for other
        // stacks.
        return ItemAEStackDisplay.isDisplayItem(displayStack) ? null : AEItemStack.create(displayStack);
    }
}

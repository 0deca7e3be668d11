/*
 * Default IAEStackInteraction for types without container items. It holds the stack type, converts
 * items through the display-stack conversion, and answers every container query with a no-op.
 * Subclasses override only what their type supports.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackInteraction;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.StackInteractionResult;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;

/**
 * Interaction for a stack type whose items are no containers: nothing can be filled or drained.
 */
public abstract class AEBaseStackInteraction<T extends IAEStack<T>> implements IAEStackInteraction<T> {

    private final IAEStackType<T> stackType;

    protected AEBaseStackInteraction(final IAEStackType<T> stackType) {
        this.stackType = stackType;
    }

    @Override
    public IAEStackType<T> getStackType() {
        return this.stackType;
    }

    /**
     * By default an item converts the way its display stack does (for items: the item itself).
     */
    @Nullable
    @Override
    public T getStackFromItem(@Nonnull final ItemStack itemStack) {
        // getStackFromDisplayStack is not defined in this class, so each subclass supplies it and
        // gets item conversion through it unless it overrides this method too.
        return this.getStackFromDisplayStack(itemStack);
    }

    @Override
    public boolean supportsFill() {
        return false;
    }

    @Override
    public boolean supportsDrain() {
        return false;
    }

    @Override
    public boolean isContainerItem(@Nullable final ItemStack container) {
        return false;
    }

    @Override
    public ItemStack getDefaultContainerItem() {
        return null;
    }

    @Nullable
    @Override
    public T getContainedStack(@Nonnull final ItemStack container) {
        // No item counts as a container, so this method and clearContainer return null and the
        // capacity is 0.
        return null;
    }

    @Override
    public long getContainerCapacity(@Nonnull final ItemStack container, @Nonnull final T stack) {
        return 0;
    }

    @Nonnull
    @Override
    public StackInteractionResult drainContainer(@Nonnull final ItemStack container, @Nonnull final T stack) {
        // Drain and fill both return unchanged(container), so the caller keeps its original item
        // and sees nothing moved.
        return this.unchanged(container);
    }

    @Nonnull
    @Override
    public StackInteractionResult fillContainer(@Nonnull final ItemStack container, @Nonnull final T stack) {
        return this.unchanged(container);
    }

    @Nullable
    @Override
    public ItemStack clearContainer(@Nonnull final ItemStack container) {
        return null;
    }

    /**
     * Returns a separate stack with size 1, leaving the argument's size as it was.
     */
    protected ItemStack single(final ItemStack is) {
        final ItemStack copy = is.func_77946_l();
        copy.field_77994_a = 1;
        return copy;
    }

    /**
     * The original container with nothing moved, so isSuccessful() is false.
     */
    protected StackInteractionResult unchanged(final ItemStack container) {
        // The 0 is the amount moved.
        return new StackInteractionResult(container, 0);
    }
}

/*
 * Per-type bridge between stacks and items, used by AEStackInteractionRegistry. It turns display
 * stacks and plain items into stacks and makes display stacks. It also works with containers of
 * its type: it reads their contents and capacity, fills them, drains them and empties them.
 * supportsFill and supportsDrain say which container operations apply, and the registry skips
 * interactions whose supportsDrain is false when it looks for drainable contents.
 */
package appeng.api.storage.data;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;

/**
 * How one stack type meets items: display stacks, conversion and containers (fill and drain).
 */
public interface IAEStackInteraction<T extends IAEStack> {
    IAEStackType<T> getStackType();

    @Nullable
    ItemStack createDisplayStack(T stack);

    @Nullable
    T getStackFromDisplayStack(ItemStack displayStack);

    /**
     * The stack an item stands for (a display stack or the item itself), or null.
     */
    @Nullable
    T getStackFromItem(ItemStack itemStack);

    boolean isContainerItem(@Nullable ItemStack container);

    /**
     * The empty container used to fill from the network, or null when there is none.
     */
    @Nullable
    ItemStack getDefaultContainerItem();

    @Nullable
    T getContainedStack(ItemStack container);

    long getContainerCapacity(ItemStack container, T stack);

    StackInteractionResult drainContainer(ItemStack container, T stack);

    StackInteractionResult fillContainer(ItemStack container, T stack);

    /**
     * The container emptied, or null.
     */
    @Nullable
    ItemStack clearContainer(ItemStack container);

    boolean supportsFill();

    boolean supportsDrain();
}

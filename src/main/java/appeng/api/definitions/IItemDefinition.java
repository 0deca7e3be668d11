/*
 * Describes one item that may be disabled, which is why stacks are handed out through Guava's
 * Optional.
 */
package appeng.api.definitions;

import com.google.common.base.Optional;

import net.minecraft.item.ItemStack;

public interface IItemDefinition {
    /**
     * A new stack of the given size, or absent when the item is not enabled.
     */
    Optional<ItemStack> maybeStack(int stackSize);
}

package su.ixneren.ae2.thaum.api;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;

/**
 * Reports how much essentia the given container stack can hold.
 */
public interface EssentiaContainerCapacity {
    /**
     * Takes the stack itself, so the capacity can differ between stacks of one item.
     */
    long getEssentiaCapacity(@Nonnull ItemStack stack);
}

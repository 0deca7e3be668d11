/*
 * Pairs an item with a damage value and builds stacks from it on demand; a null item makes the
 * definition absent, which is exactly what ABSENT is.
 */
package appeng.core.api.definitions;

import appeng.api.definitions.IItemDefinition;

import com.google.common.base.Optional;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * An item (with a damage value) that may be absent when its feature is off.
 */
public class ItemDefinition implements IItemDefinition {
    public static final ItemDefinition ABSENT = new ItemDefinition(null);

    @Nullable
    private final Item item;
    private final int damage;

    public ItemDefinition(@Nullable Item item) {
        this(item, 0);
    }

    public ItemDefinition(@Nullable Item item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    @Override
    public Optional<ItemStack> maybeStack(int stackSize) {
        // Each call makes a new stack, e.g. maybeStack(4) on a definition with damage 3 gives four
        // of the item at damage 3; an absent definition gives Optional.absent() for any size.
        return this.item == null ? Optional.absent() : Optional.of(new ItemStack(this.item, stackSize, this.damage));
    }
}

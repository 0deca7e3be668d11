package appeng.items.materials;

import net.minecraft.item.ItemStack;

/**
 * The materials of ItemMultiMaterial; the ordinal is the item damage.
 */
public enum MaterialType {
    /**
     * Each constant's position is an item damage value, so reordering or inserting constants
     * changes what existing stacks are.
     */
    CertusQuartzCrystal, BlankPattern, DiffusionCore, CoalescenceCore;

    public ItemStack stack(int size) {
        return new ItemStack(ItemMultiMaterial.INSTANCE, size, this.ordinal());
    }
}

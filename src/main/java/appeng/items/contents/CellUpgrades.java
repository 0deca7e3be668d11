/*
 * An upgrade inventory stored inside a cell item. It loads from the cell's tag when built, and
 * writes back to that tag through a small host object whenever changes are saved.
 */
package appeng.items.contents;

import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.Platform;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * The upgrade slots of a cell, kept under "upgrades" in the cell's own NBT.
 */
public final class CellUpgrades extends AppEngInternalInventory {
    public CellUpgrades(ItemStack cell, int slots) {
        // The host must exist before super() is called, so it is created first and linked to the
        // inventory only afterwards.
        this(cell, slots, new Saver(cell));
    }

    private CellUpgrades(ItemStack cell, int slots, Saver saver) {
        super(saver, slots);
        // This must be set before anything triggers saveChanges, or the write would reach a null
        // inventory.
        saver.inv = this;
        // A cell with no tag starts with empty slots.
        if (cell.func_77942_o()) {
            this.readFromNBT(cell.func_77978_p(), "upgrades");
        }
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    private static final class Saver implements IAEAppEngInventory {
        private final ItemStack cell;
        private CellUpgrades inv;

        private Saver(ItemStack cell) {
            this.cell = cell;
        }

        @Override
        public void saveChanges() {
            // Every save rewrites the whole inventory under "upgrades" in the cell's tag.
            this.inv.writeToNBT(Platform.openNbtData(this.cell), "upgrades");
        }

        @Override
        public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack) {
        }
    }
}

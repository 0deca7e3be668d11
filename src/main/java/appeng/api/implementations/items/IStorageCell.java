/*
 * Describes a storage cell item: its byte capacity, the bytes each stored type costs, its type
 * limit, the stacks it refuses, and its idle power draw. It also covers the cell's editable
 * settings: the upgrades inventory, the configuration inventory and the fuzzy mode. Every per-cell
 * query takes the cell's own ItemStack.
 */
package appeng.api.implementations.items;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.tile.inventory.IAEStackInventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IStorageCell {
    int getBytes(ItemStack cellItem);

    /**
     * Widens getBytes to a long by default; a cell whose capacity does not fit in an int overrides
     * this.
     */
    default long getBytesLong(ItemStack cellItem) {
        return this.getBytes(cellItem);
    }

    @Deprecated
    int BytePerType(ItemStack cellItem);

    int getBytesPerType(ItemStack cellItem);

    int getTotalTypes(ItemStack cellItem);

    /**
     * True for stacks this cell refuses.
     */
    boolean isBlackListed(IAEStack<?> requestedAddition);

    boolean storableInStorageCell();

    boolean isStorageCell(ItemStack i);

    double getIdleDrain(ItemStack is);

    double getIdleDrain();

    boolean isEditable(ItemStack is);

    IInventory getUpgradesInventory(ItemStack is);

    IAEStackInventory getConfigAEInventory(ItemStack is);

    FuzzyMode getFuzzyMode(ItemStack is);

    void setFuzzyMode(ItemStack is, FuzzyMode fzMode);

    /**
     * The one stack type this cell stores, matching the type that cell handlers ask for.
     */
    IAEStackType<?> getStackType();
}

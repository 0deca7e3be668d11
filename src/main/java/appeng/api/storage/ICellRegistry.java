/*
 * Holds the cell handlers and looks them up in registration order, so an earlier handler wins when
 * two accept the same stack. getCellInventory relies on that lookup: when no handler claims the
 * stack, or when the claiming handler serves another type, the result is null.
 */
package appeng.api.storage;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;

public interface ICellRegistry {
    void addCellHandler(ICellHandler handler);

    /**
     * The registered handlers, in registration order.
     */
    List<ICellHandler> getHandlers();

    /**
     * The first handler that recognises the stack as a cell, or null.
     */
    @Nullable
    ICellHandler getHandler(ItemStack is);

    /**
     * The inventory that the stack's handler gives for the type, or null. The host may be null.
     */
    @Nullable
    <T extends IAEStack> IMEInventoryHandler<T> getCellInventory(ItemStack is, @Nullable ISaveProvider host, IAEStackType<T> type);
}

/*
 * Keeps cell handlers in registration order and finds the first one that accepts a given item
 * stack. getCellInventory builds on getHandler, so a stack no handler accepts yields a null
 * inventory rather than an error.
 */
package appeng.core.api;

import appeng.api.storage.ICellHandler;
import appeng.api.storage.ICellRegistry;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;

public final class CellRegistry implements ICellRegistry {
    private final List<ICellHandler> handlers = new ArrayList<>();

    @Override
    public void addCellHandler(ICellHandler handler) {
        // Null handlers are skipped; duplicates are kept, but because lookup stops at the first
        // match a later duplicate is never reached.
        if (handler != null) {
            this.handlers.add(handler);
        }
    }

    @Override
    public List<ICellHandler> getHandlers() {
        // Callers get a read-only view that still shows handlers added later.
        return Collections.unmodifiableList(this.handlers);
    }

    @Override
    public ICellHandler getHandler(ItemStack is) {
        // A null stack returns null at once without asking any handler.
        if (is != null) {
            for (ICellHandler handler : this.handlers) {
                if (handler.isCell(is)) {
                    return handler;
                }
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IAEStack> IMEInventoryHandler<T> getCellInventory(ItemStack is, ISaveProvider host, IAEStackType<T> type) {
        ICellHandler handler = this.getHandler(is);
        // The type argument is passed on untouched; whether the handler supports it is left to the
        // handler.
        return handler == null ? null : handler.getCellInventory(is, host, type);
    }
}

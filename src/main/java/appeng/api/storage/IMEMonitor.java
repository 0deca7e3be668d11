/*
 * An inventory handler that also keeps listeners and exposes its current contents as a list
 * through getStorageList.
 */
package appeng.api.storage;

import appeng.api.networking.storage.IBaseMonitor;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/**
 * An inventory whose changes are posted to its listeners.
 */
public interface IMEMonitor<T extends IAEStack> extends IMEInventoryHandler<T>, IBaseMonitor<T> {
    IItemList<T> getStorageList();
}

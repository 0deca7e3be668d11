/*
 * Gives access to the registries of cell handlers and external storage handlers.
 */
package appeng.api.features;

import appeng.api.storage.ICellRegistry;
import appeng.api.storage.IExternalStorageRegistry;

public interface IRegistryContainer {
    ICellRegistry cell();

    IExternalStorageRegistry externalStorage();
}

/*
 * Groups the cell and external storage registries; each is created once with the container, so
 * every call returns the same registry and additions persist.
 */
package appeng.core.api;

import appeng.api.features.IRegistryContainer;

public final class RegistryContainer implements IRegistryContainer {
    private final CellRegistry cell = new CellRegistry();
    private final ExternalStorageRegistry externalStorage = new ExternalStorageRegistry();

    @Override
    public CellRegistry cell() {
        return this.cell;
    }

    @Override
    public ExternalStorageRegistry externalStorage() {
        return this.externalStorage;
    }
}

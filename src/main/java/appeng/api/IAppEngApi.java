/*
 * The top-level API surface, grouping the registries, the item and block definitions, and the
 * storage helper.
 */
package appeng.api;

import appeng.api.definitions.IDefinitions;
import appeng.api.features.IRegistryContainer;
import appeng.api.storage.IStorageHelper;

public interface IAppEngApi {
    IRegistryContainer registries();

    IDefinitions definitions();

    IStorageHelper storage();
}

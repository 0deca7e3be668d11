/*
 * Single shared API object holding one registry container, one definitions set and one storage
 * helper, each created with it and returned as the same instance on every call; the private
 * constructor leaves INSTANCE as the only Api.
 */
package appeng.core.api;

import appeng.api.IAppEngApi;
import appeng.core.api.definitions.Definitions;

/**
 * The API root behind AEApi.instance(). The mod fills the definitions at pre-init.
 */
public final class Api implements IAppEngApi {
    public static final Api INSTANCE = new Api();

    private final RegistryContainer registries = new RegistryContainer();
    private final Definitions definitions = new Definitions();
    private final StorageHelper storage = new StorageHelper();

    private Api() {}

    @Override
    public RegistryContainer registries() {
        return this.registries;
    }

    @Override
    public Definitions definitions() {
        return this.definitions;
    }

    @Override
    public StorageHelper storage() {
        return this.storage;
    }
}

/*
 * Static access point that hands out the single Api.INSTANCE as the IAppEngApi implementation.
 */
package appeng.api;

import appeng.core.api.Api;

/**
 * Entry point of the API. The implementation is created when this is first called.
 */
public final class AEApi {
    private AEApi() {}

    public static IAppEngApi instance() {
        return Api.INSTANCE;
    }
}

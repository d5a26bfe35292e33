/*
 * Builds GtzEventHandler objects through Dagger's Factory interface, taking each one's AdManager
 * from the Provider passed to create or the constructor.
 */
package com.dorrilia.dorrilia.presentation.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GtzEventHandler_Factory implements Factory<GtzEventHandler> {

    private final Provider<AdManager> adManagerProvider;

    public GtzEventHandler_Factory(Provider<AdManager> adManagerProvider) {
        this.adManagerProvider = adManagerProvider;
    }

    @Override
    public GtzEventHandler get() {
        return provideInstance(adManagerProvider);
    }

    /**
     * The provider's get() is called for every handler, so whether handlers share an AdManager
     * depends on that provider. AdManager_Factory would give each handler a new one.
     */
    public static GtzEventHandler provideInstance(Provider<AdManager> adManagerProvider) {
        return new GtzEventHandler(adManagerProvider.get());
    }

    public static GtzEventHandler_Factory create(Provider<AdManager> adManagerProvider) {
        return new GtzEventHandler_Factory(adManagerProvider);
    }

    public static GtzEventHandler newGtzEventHandler(AdManager adManager) {
        return new GtzEventHandler(adManager);
    }
}

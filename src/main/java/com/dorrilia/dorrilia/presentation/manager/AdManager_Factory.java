/*
 * Supplies AdManager objects through Dagger's Factory interface. The shared instance from create()
 * builds a new AdManager on every get(), as newAdManager does.
 */
package com.dorrilia.dorrilia.presentation.manager;

import dagger.internal.Factory;

public final class AdManager_Factory implements Factory<AdManager> {

    private static final AdManager_Factory INSTANCE = new AdManager_Factory();

    @Override
    public AdManager get() {
        return provideInstance();
    }

    public static AdManager provideInstance() {
        return new AdManager();
    }

    public static AdManager_Factory create() {
        return INSTANCE;
    }

    public static AdManager newAdManager() {
        return new AdManager();
    }
}

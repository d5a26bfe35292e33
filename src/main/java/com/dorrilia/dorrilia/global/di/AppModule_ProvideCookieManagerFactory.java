/*
 * Supplies a CookieManager from the module's provideCookieManager, which takes no dependencies, so
 * the factory holds only the module. A null result from the module becomes a NullPointerException.
 */
package com.dorrilia.dorrilia.global.di;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCookieManagerFactory implements Factory<CookieManager> {
    private final AppModule module;

    public AppModule_ProvideCookieManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public CookieManager get() {
        return provideInstance(module);
    }

    public static CookieManager provideInstance(AppModule module) {
        // No providers are read here, so each call goes straight to the module with no caching at
        // this level.
        return proxyProvideCookieManager(module);
    }

    public static AppModule_ProvideCookieManagerFactory create(AppModule module) {
        return new AppModule_ProvideCookieManagerFactory(module);
    }

    public static CookieManager proxyProvideCookieManager(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.provideCookieManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

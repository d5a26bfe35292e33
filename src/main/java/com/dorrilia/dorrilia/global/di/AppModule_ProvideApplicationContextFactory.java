/*
 * Supplies the application Context by passing the App from applicationProvider to the module's
 * provideApplicationContext. Calls run from get to provideInstance to
 * proxyProvideApplicationContext, and the last one throws a NullPointerException with a fixed
 * message when the module returns null.
 */
package com.dorrilia.dorrilia.global.di;

import android.content.Context;

import com.dorrilia.dorrilia.global.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final AppModule module;

    private final Provider<App> applicationProvider;

    public AppModule_ProvideApplicationContextFactory(AppModule module, Provider<App> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        return provideInstance(module, applicationProvider);
    }

    public static Context provideInstance(AppModule module, Provider<App> applicationProvider) {
        // The App provider is read on every call. Any caching happens in whatever wraps this
        // factory, such as DoubleCheck in the component.
        return proxyProvideApplicationContext(module, applicationProvider.get());
    }

    public static AppModule_ProvideApplicationContextFactory create(
            AppModule module, Provider<App> applicationProvider) {
        return new AppModule_ProvideApplicationContextFactory(module, applicationProvider);
    }

    public static Context proxyProvideApplicationContext(AppModule instance, App application) {
        return Preconditions.checkNotNull(
                instance.provideApplicationContext(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

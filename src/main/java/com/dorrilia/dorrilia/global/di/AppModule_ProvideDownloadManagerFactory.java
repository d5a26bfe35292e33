/*
 * Supplies the system DownloadManager by passing a Context from applicationContextProvider to the
 * module's provideDownloadManager. The instance get delegates to the static provideInstance, which
 * resolves the Context and calls proxyProvideDownloadManager. That last step rejects a null module
 * result with a NullPointerException. Callers that already hold a module and a Context can use the
 * static methods without a factory object.
 */
package com.dorrilia.dorrilia.global.di;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
    private final AppModule module;

    private final Provider<Context> applicationContextProvider;

    public AppModule_ProvideDownloadManagerFactory(AppModule module,
                                                   Provider<Context> applicationContextProvider) {
        this.module = module;
        this.applicationContextProvider = applicationContextProvider;
    }

    @Override
    public DownloadManager get() {
        return provideInstance(module, applicationContextProvider);
    }

    public static DownloadManager provideInstance(AppModule module,
                                                  Provider<Context> applicationContextProvider) {
        // The Context provider is queried on each call, so a new lookup happens unless the
        // provider itself caches, as the DoubleCheck-wrapped one in the component does.
        return proxyProvideDownloadManager(module, applicationContextProvider.get());
    }

    public static AppModule_ProvideDownloadManagerFactory create(AppModule module,
                                                                 Provider<Context> applicationContextProvider) {
        return new AppModule_ProvideDownloadManagerFactory(module, applicationContextProvider);
    }

    public static DownloadManager proxyProvideDownloadManager(AppModule instance,
                                                              Context applicationContext) {
        return Preconditions.checkNotNull(
                instance.provideDownloadManager(applicationContext),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

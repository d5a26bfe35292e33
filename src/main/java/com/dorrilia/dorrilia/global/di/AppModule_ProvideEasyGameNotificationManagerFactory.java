/*
 * Builds the EasyGameNotificationManager from two inputs, a Context and a NotificationManager,
 * each read from its own provider and handed to the module's provideEasyGameNotificationManager.
 * Calls run from get to provideInstance to proxyProvideEasyGameNotificationManager. The module is
 * asked only after both providers have returned. create and the constructor only store references,
 * so no provider is touched until get is called.
 */
package com.dorrilia.dorrilia.global.di;

import android.app.NotificationManager;
import android.content.Context;

import com.dorrilia.dorrilia.manager.EasyGameNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEasyGameNotificationManagerFactory
        implements Factory<EasyGameNotificationManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    public AppModule_ProvideEasyGameNotificationManagerFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<NotificationManager> notificationManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public EasyGameNotificationManager get() {
        return provideInstance(module, contextProvider, notificationManagerProvider);
    }

    public static EasyGameNotificationManager provideInstance(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<NotificationManager> notificationManagerProvider) {
        // Java evaluates the arguments left to right, so contextProvider.get runs before
        // notificationManagerProvider.get. In the component, the NotificationManager provider
        // depends on the same application Context provider, so that Context is resolved first and
        // then shared through its DoubleCheck cache.
        return proxyProvideEasyGameNotificationManager(
                module, contextProvider.get(), notificationManagerProvider.get());
    }

    public static AppModule_ProvideEasyGameNotificationManagerFactory create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<NotificationManager> notificationManagerProvider) {
        // Neither provider is resolved here; this only wires the three references for later get
        // calls.
        return new AppModule_ProvideEasyGameNotificationManagerFactory(
                module, contextProvider, notificationManagerProvider);
    }

    /**
     * Rejects a null result from provideEasyGameNotificationManager with a NullPointerException
     * carrying the message below.
     */
    public static EasyGameNotificationManager proxyProvideEasyGameNotificationManager(
            AppModule instance, Context context, NotificationManager notificationManager) {
        return Preconditions.checkNotNull(
                instance.provideEasyGameNotificationManager(context, notificationManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

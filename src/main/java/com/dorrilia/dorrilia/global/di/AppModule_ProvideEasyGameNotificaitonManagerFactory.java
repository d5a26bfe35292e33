package com.dorrilia.dorrilia.global.di;

import android.app.NotificationManager;
import android.content.Context;

import com.dorrilia.dorrilia.manager.EasyGameNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Combines the Context and NotificationManager bindings into an EasyGameNotificationManager. Both
 * dependencies must be bound wherever this factory is used.
 */
public final class AppModule_ProvideEasyGameNotificaitonManagerFactory
        implements Factory<EasyGameNotificationManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    private final Provider<NotificationManager> notificationManagerProvider;

    public AppModule_ProvideEasyGameNotificaitonManagerFactory(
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
        // Java evaluates arguments left to right, so the Context provider is called before the
        // NotificationManager provider. Neither result is kept here.
        return proxyProvideEasyGameNotificaitonManager(
                module, contextProvider.get(), notificationManagerProvider.get());
    }

    public static AppModule_ProvideEasyGameNotificaitonManagerFactory create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<NotificationManager> notificationManagerProvider) {
        return new AppModule_ProvideEasyGameNotificaitonManagerFactory(
                module, contextProvider, notificationManagerProvider);
    }

    /**
     * Rejects a null result from provideEasyGameNotificaitonManager with a NullPointerException
     * carrying the message below.
     */
    public static EasyGameNotificationManager proxyProvideEasyGameNotificaitonManager(
            AppModule instance, Context context, NotificationManager notificationManager) {
        return Preconditions.checkNotNull(
                instance.provideEasyGameNotificaitonManager(context, notificationManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

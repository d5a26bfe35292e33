/*
 * Supplies the NotificationManager by handing a Context from contextProvider to the module's
 * provideNotificationManager, going through get, provideInstance and
 * proxyProvideNotificationManager in that order. The last step turns a null module result into a
 * NullPointerException with a fixed message, so callers of get can rely on a non-null value.
 */
package com.dorrilia.dorrilia.global.di;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideNotificationManagerFactory(
            AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationManager get() {
        return provideInstance(module, contextProvider);
    }

    public static NotificationManager provideInstance(
            AppModule module, Provider<Context> contextProvider) {
        // In the component, this factory's output is an input to the EasyGameNotificationManager
        // factory, so a failure here also stops that one.
        return proxyProvideNotificationManager(module, contextProvider.get());
    }

    public static AppModule_ProvideNotificationManagerFactory create(
            AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvideNotificationManagerFactory(module, contextProvider);
    }

    public static NotificationManager proxyProvideNotificationManager(
            AppModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideNotificationManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

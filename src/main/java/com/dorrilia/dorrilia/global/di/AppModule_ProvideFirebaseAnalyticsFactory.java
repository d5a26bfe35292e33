/*
 * Supplies FirebaseAnalytics by passing the Context from contextProvider to the module's
 * provideFirebaseAnalytics. get forwards to the static provideInstance, which resolves the Context
 * and calls proxyProvideFirebaseAnalytics. That step throws a NullPointerException with a fixed
 * message if the module returns null.
 */
package com.dorrilia.dorrilia.global.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideFirebaseAnalyticsFactory(AppModule module,
                                                     Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        return provideInstance(module, contextProvider);
    }

    public static FirebaseAnalytics provideInstance(
            AppModule module, Provider<Context> contextProvider) {
        // The Context is resolved here rather than in the constructor, so no Context lookup
        // happens until analytics is first requested.
        return proxyProvideFirebaseAnalytics(module, contextProvider.get());
    }

    public static AppModule_ProvideFirebaseAnalyticsFactory create(
            AppModule module, Provider<Context> contextProvider) {
        // Does the same as the constructor and reads neither argument.
        return new AppModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
    }

    public static FirebaseAnalytics proxyProvideFirebaseAnalytics(AppModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideFirebaseAnalytics(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

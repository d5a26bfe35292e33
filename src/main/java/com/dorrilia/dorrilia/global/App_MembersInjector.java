/*
 * Fills App's two dispatching injector fields, one for activities and one for services, from
 * providers given at construction. injectMembers takes a value from each provider on every call
 * and hands it to the static setters. Other code can call those setters directly with ready-made
 * injectors, as DaggerAppComponent does.
 */
package com.dorrilia.dorrilia.global;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

    public App_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
                               Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.serviceInjectorProvider = serviceInjectorProvider;
    }

    public static MembersInjector<App> create(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
        return new App_MembersInjector(activityInjectorProvider, serviceInjectorProvider);
    }

    @Override
    public void injectMembers(App instance) {
        // The activity injector is set before the service injector, and each provider's get runs
        // once per injectMembers call.
        injectActivityInjector(instance, activityInjectorProvider.get());
        injectServiceInjector(instance, serviceInjectorProvider.get());
    }

    public static void injectActivityInjector(
            App instance, DispatchingAndroidInjector<Activity> activityInjector) {
        // Writes the field directly, so App's activityInjector must be visible to this package.
        instance.activityInjector = activityInjector;
    }

    public static void injectServiceInjector(App instance, DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;
    }
}

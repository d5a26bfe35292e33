/*
 * Supplies an `EasyGamesApi` through Dagger's `Factory` interface. It keeps the module and a
 * `Retrofit` provider. Each `get()` asks the provider for a `Retrofit` and hands it to the
 * module's `provideApiInterface$app_release`. The static methods run the same path without a
 * factory instance.
 */
package com.dorrilia.dorrilia.data.di;

import com.dorrilia.dorrilia.data.network.EasyGamesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiInterface$app_releaseFactory implements Factory<EasyGamesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiInterface$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EasyGamesApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static EasyGamesApi provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The provider is called on every `get()`, so whether the same `Retrofit` comes back depends
    // on that provider.
    return proxyProvideApiInterface$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiInterface$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiInterface$app_releaseFactory(module, retrofitProvider);
  }

  public static EasyGamesApi proxyProvideApiInterface$app_release(NetworkModule instance,
      Retrofit retrofit) {
    // If the module returns null, this throws a `NullPointerException` with the given message.
    return Preconditions.checkNotNull(instance.provideApiInterface$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an `OkHttpClient` by calling the module's `provideOkHttpClient$app_release` with no
 * inputs. This is the first link of the chain `OkHttpClient` → `Retrofit` → `EasyGamesApi`. No
 * instance is cached here, so each `get()` calls the module again.
 */
package com.dorrilia.dorrilia.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClient$app_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(NetworkModule module) {
    return proxyProvideOkHttpClient$app_release(module);
  }

  public static NetworkModule_ProvideOkHttpClient$app_releaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClient$app_releaseFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient$app_release(NetworkModule instance) {
    // A null result raises a `NullPointerException` instead of being passed on.
    return Preconditions.checkNotNull(instance.provideOkHttpClient$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

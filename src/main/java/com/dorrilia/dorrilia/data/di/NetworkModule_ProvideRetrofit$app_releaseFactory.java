/*
 * Builds a `Retrofit` by pulling an `OkHttpClient` from its provider and passing it to the
 * module's `provideRetrofit$app_release`. The result is what the `EasyGamesApi` factory consumes.
 * `get()`, `provideInstance` and the proxy method form one path: instance call, then static
 * resolve, then null-checked module call.
 */
package com.dorrilia.dorrilia.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofit$app_releaseFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The client is fetched at this point on every call, so no client exists before the first
    // `get()`.
    return proxyProvideRetrofit$app_release(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofit$app_releaseFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofit$app_releaseFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofit$app_release(NetworkModule instance,
      OkHttpClient okHttpClient) {
    // A null from the module throws a `NullPointerException` with this message.
    return Preconditions.checkNotNull(instance.provideRetrofit$app_release(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}

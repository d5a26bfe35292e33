/*
 * Produces a `NotificationRepository`, the last link after `OkHttpClient`, `Retrofit` and
 * `EasyGamesApi`. The factory keeps the repository module and an `EasyGamesApi` provider. On
 * `get()` it resolves the API and hands it to `provideNotificationRepository`. The static `create`
 * and proxy methods let a caller build the factory, or the repository, directly.
 */
package com.dorrilia.dorrilia.data.di;

import com.dorrilia.dorrilia.data.network.EasyGamesApi;
import com.dorrilia.dorrilia.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final RepositoryModule module;

  private final Provider<EasyGamesApi> easyGamesApiProvider;

  public RepositoryModule_ProvideNotificationRepositoryFactory(RepositoryModule module,
      Provider<EasyGamesApi> easyGamesApiProvider) {
    this.module = module;
    this.easyGamesApiProvider = easyGamesApiProvider;
  }

  @Override
  public NotificationRepository get() {
    return provideInstance(module, easyGamesApiProvider);
  }

  public static NotificationRepository provideInstance(RepositoryModule module,
      Provider<EasyGamesApi> easyGamesApiProvider) {
    // The API is obtained anew on each call; any sharing comes from how that provider is scoped.
    return proxyProvideNotificationRepository(module, easyGamesApiProvider.get());
  }

  public static RepositoryModule_ProvideNotificationRepositoryFactory create(
      RepositoryModule module, Provider<EasyGamesApi> easyGamesApiProvider) {
    return new RepositoryModule_ProvideNotificationRepositoryFactory(module, easyGamesApiProvider);
  }

  public static NotificationRepository proxyProvideNotificationRepository(RepositoryModule instance,
      EasyGamesApi apiInterface) {
    // A null repository from the module throws a `NullPointerException` instead of being returned.
    return Preconditions.checkNotNull(instance.provideNotificationRepository(apiInterface), "Cannot return null from a non-@Nullable @Provides method");
  }
}

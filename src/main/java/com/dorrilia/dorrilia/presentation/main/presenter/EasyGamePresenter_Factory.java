/*
 * Builds EasyGamePresenter instances for Dagger from two providers, a NotificationRepository and a
 * DownloadManager. get() delegates to provideInstance, which pulls one value from each provider
 * and passes them to the presenter constructor in that order. create wraps the two providers in a
 * factory, and newEasyGamePresenter skips providers entirely when the caller already holds both
 * objects.
 */
package com.dorrilia.dorrilia.presentation.main.presenter;

import android.app.DownloadManager;

import com.dorrilia.dorrilia.domain.repository.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EasyGamePresenter_Factory implements Factory<EasyGamePresenter> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  public EasyGamePresenter_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public EasyGamePresenter get() {
    // Each call constructs a new presenter and asks both providers again; this class keeps no
    // instance between calls.
    return provideInstance(notificationRepositoryProvider, downloadManagerProvider);
  }

  public static EasyGamePresenter provideInstance(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new EasyGamePresenter(notificationRepositoryProvider.get(), downloadManagerProvider.get());
  }

  public static EasyGamePresenter_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider) {
    return new EasyGamePresenter_Factory(notificationRepositoryProvider, downloadManagerProvider);
  }

  public static EasyGamePresenter newEasyGamePresenter(
      NotificationRepository notificationRepository, DownloadManager downloadManager) {
    return new EasyGamePresenter(notificationRepository, downloadManager);
  }
}

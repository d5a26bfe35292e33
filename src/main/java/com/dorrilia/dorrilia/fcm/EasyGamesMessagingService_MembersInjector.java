/*
 * Fills three fields of `EasyGamesMessagingService` (`notificationManager`, `cookieManager` and
 * `easyGamePresenter`) from matching providers. `injectMembers` fetches one value from each
 * provider and passes it to the static setter. The static setters write the fields directly, so
 * those fields must be reachable from this package. There are no null checks, so a provider that
 * returns null leaves its field null.
 */
package com.dorrilia.dorrilia.fcm;

import android.webkit.CookieManager;

import com.dorrilia.dorrilia.manager.EasyGameNotificationManager;
import com.dorrilia.dorrilia.presentation.main.presenter.EasyGamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyGamesMessagingService_MembersInjector implements MembersInjector<EasyGamesMessagingService> {
  private final Provider<EasyGameNotificationManager> notificationManagerProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<EasyGamePresenter> easyGamePresenterProvider;

  public EasyGamesMessagingService_MembersInjector(
      Provider<EasyGameNotificationManager> notificationManagerProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<EasyGamePresenter> easyGamePresenterProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.easyGamePresenterProvider = easyGamePresenterProvider;
  }

  /**
   * A static factory with the same effect as the constructor.
   */
  public static MembersInjector<EasyGamesMessagingService> create(
      Provider<EasyGameNotificationManager> notificationManagerProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<EasyGamePresenter> easyGamePresenterProvider) {
    return new EasyGamesMessagingService_MembersInjector(notificationManagerProvider, cookieManagerProvider, easyGamePresenterProvider);
  }

  @Override
  public void injectMembers(EasyGamesMessagingService instance) {
    // The order is notification manager, cookie manager, then presenter. Each provider is called
    // once per `injectMembers` call.
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectCookieManager(instance, cookieManagerProvider.get());
    injectEasyGamePresenter(instance, easyGamePresenterProvider.get());
  }

  public static void injectNotificationManager(EasyGamesMessagingService instance,
      EasyGameNotificationManager notificationManager) {
    // Plain field assignment with no check. A second call replaces the earlier value.
    instance.notificationManager = notificationManager;
  }

  public static void injectCookieManager(EasyGamesMessagingService instance,
      CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }

  public static void injectEasyGamePresenter(EasyGamesMessagingService instance,
      EasyGamePresenter easyGamePresenter) {
    instance.easyGamePresenter = easyGamePresenter;
  }
}

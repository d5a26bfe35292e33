/*
 * Fills EasyGameActivity's six @Inject fields from providers held since construction.
 * injectMembers asks each provider for one value and assigns the presenter, notification manager,
 * cookie manager, FirebaseAnalytics, event handler and JavaScript executor in that order. Each
 * static inject method sets a single field directly and can be called on its own. The fields are
 * package-private, so this class must share the activity's package.
 */
package com.dorrilia.dorrilia.presentation.main.view;

import android.webkit.CookieManager;

import com.dorrilia.dorrilia.manager.EasyGameNotificationManager;
import com.dorrilia.dorrilia.presentation.main.presenter.EasyGamePresenter;
import com.dorrilia.dorrilia.presentation.manager.GtzEventHandler;
import com.dorrilia.dorrilia.presentation.manager.JsExecutor;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyGameActivity_MembersInjector implements MembersInjector<EasyGameActivity> {
  private final Provider<EasyGamePresenter> mPresenterProvider;

  private final Provider<EasyGameNotificationManager> mNotificationManagerProvider;

  private final Provider<CookieManager> mCookieManagerProvider;

  private final Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider;

  private final Provider<GtzEventHandler> mGtzEventHandlerProvider;

  private final Provider<JsExecutor> mJsExecutorProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public EasyGameActivity_MembersInjector(
      Provider<EasyGamePresenter> mPresenterProvider,
      Provider<EasyGameNotificationManager> mNotificationManagerProvider,
      Provider<CookieManager> mCookieManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<GtzEventHandler> mGtzEventHandlerProvider,
      Provider<JsExecutor> mJsExecutorProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
    this.mCookieManagerProvider = mCookieManagerProvider;
    this.mFirebaseAnalyticsProvider = mFirebaseAnalyticsProvider;
    this.mGtzEventHandlerProvider = mGtzEventHandlerProvider;
    this.mJsExecutorProvider = mJsExecutorProvider;
  }

  /**
   * Static alternative to the constructor, taking the same providers in the same order.
   */
  public static MembersInjector<EasyGameActivity> create(
      Provider<EasyGamePresenter> mPresenterProvider,
      Provider<EasyGameNotificationManager> mNotificationManagerProvider,
      Provider<CookieManager> mCookieManagerProvider,
      Provider<FirebaseAnalytics> mFirebaseAnalyticsProvider,
      Provider<GtzEventHandler> mGtzEventHandlerProvider,
      Provider<JsExecutor> mJsExecutorProvider) {
    return new EasyGameActivity_MembersInjector(
        mPresenterProvider,
        mNotificationManagerProvider,
        mCookieManagerProvider,
        mFirebaseAnalyticsProvider,
        mGtzEventHandlerProvider,
        mJsExecutorProvider);
  }

  @Override
  public void injectMembers(EasyGameActivity instance) {
    // Each call pulls a value from every provider, so whether two activities share an object
    // depends only on what each provider returns.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
    injectMCookieManager(instance, mCookieManagerProvider.get());
    injectMFirebaseAnalytics(instance, mFirebaseAnalyticsProvider.get());
    injectMGtzEventHandler(instance, mGtzEventHandlerProvider.get());
    injectMJsExecutor(instance, mJsExecutorProvider.get());
  }

  /**
   * Plain assignment with no null check, so a provider that returns null leaves this field null.
   */
  public static void injectMPresenter(EasyGameActivity instance, EasyGamePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMNotificationManager(EasyGameActivity instance,
      EasyGameNotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }

  public static void injectMCookieManager(EasyGameActivity instance,
      CookieManager mCookieManager) {
    instance.mCookieManager = mCookieManager;
  }

  public static void injectMFirebaseAnalytics(EasyGameActivity instance,
      FirebaseAnalytics mFirebaseAnalytics) {
    instance.mFirebaseAnalytics = mFirebaseAnalytics;
  }

  public static void injectMGtzEventHandler(EasyGameActivity instance,
      GtzEventHandler mGtzEventHandler) {
    instance.mGtzEventHandler = mGtzEventHandler;
  }

  public static void injectMJsExecutor(EasyGameActivity instance, JsExecutor mJsExecutor) {
    instance.mJsExecutor = mJsExecutor;
  }
}

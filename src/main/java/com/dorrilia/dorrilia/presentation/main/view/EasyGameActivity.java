/*
 * Hosts pages in a full-screen WebView and wires them to native code. onCreate builds the WebView,
 * attaches the presenter, installs the download listener and JavaScript bridges, and asks the
 * presenter to check trusted hosts. The first page loads once validTrustedHost supplies the host
 * set, which isInternalSource and getUrl use to choose between the intent's link, an action URL
 * extra and a fixed start address. Downloads pass a storage-permission check, a login event from
 * the page registers a push token, and leaving the app during a started game reloads the start
 * page.
 */
package com.dorrilia.dorrilia.presentation.main.view;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.dorrilia.dorrilia.Constants;
import com.dorrilia.dorrilia.R;
import com.dorrilia.dorrilia.Utils;
import com.dorrilia.dorrilia.data.model.DownloadEntity;
import com.dorrilia.dorrilia.data.model.GameState;
import com.dorrilia.dorrilia.data.model.GameStateKt;
import com.dorrilia.dorrilia.global.App;
import com.dorrilia.dorrilia.global.UrlHelper;
import com.dorrilia.dorrilia.global._ExtensionsKt;
import com.dorrilia.dorrilia.manager.EasyGameNotificationManager;
import com.dorrilia.dorrilia.presentation.base.BaseActivity;
import com.dorrilia.dorrilia.presentation.main.presenter.EasyGamePresenter;
import com.dorrilia.dorrilia.presentation.main.view.client.UriChromeClient;
import com.dorrilia.dorrilia.presentation.main.view.client.UriWebViewClient;
import com.dorrilia.dorrilia.presentation.main.view.client.WebPopViewResolver;
import com.dorrilia.dorrilia.presentation.manager.GtzEventHandler;
import com.dorrilia.dorrilia.presentation.manager.JsExecutor;
import com.dorrilia.dorrilia.receiver.DownloadManagerReceiver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class EasyGameActivity extends BaseActivity implements EasyGameView, LifecycleObserver,
    EasyPermissions.PermissionCallbacks {

  private static final String TAG = EasyGameActivity.class.getSimpleName();
  private static final int RC_WRITE_STORAGE = 11;
  public static final String KEY_CHALLENGE_LINK = "challengeLink";
  public static final String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";
  public static final String EXTRA_ACTION_URL = "EXTRA_ACTION_URL";
  /**
   * Mutable static switch read by shouldReloadWebView; onCreate resets it to true, and being
   * static it is shared by every instance and outlives any single activity.
   */
  public static boolean shouldReloadWebViewWhenMovedToBackground = true;

  @Inject
  EasyGamePresenter mPresenter;
  @Inject
  EasyGameNotificationManager mNotificationManager;
  @Inject
  CookieManager mCookieManager;
  @Inject
  FirebaseAnalytics mFirebaseAnalytics;
  @Inject
  GtzEventHandler mGtzEventHandler;

  private BroadcastReceiver mDownloadManagerReceiver;

  private Uri mDynamicLink;
  private WebView mWebview;

  /**
   * Last download offered by the WebView's download listener; performFileDownload reads it,
   * including when rerun after a permission grant, so a newer download replaces an older pending
   * one.
   */
  private DownloadEntity mDownloadEntity;
  /**
   * Empty until validTrustedHost replaces it, so before then isInternalSource returns false for
   * every URL.
   */
  private Set<String> trustedHosts = new HashSet<>();

  @Inject
  JsExecutor mJsExecutor;

  /**
   * Receives page events through PlatformEventJsInterface: a login success starts push-token
   * registration and a share request opens the system share sheet.
   */
  private PlatformEventJsInterface.PlatformEventJsInterfaceCallback mCallback =
      new PlatformEventJsInterface.PlatformEventJsInterfaceCallback() {
    @Override
    public void loginSuccess() {
      updatePushToken();
    }

    @Override
    public void shareChallengeLink(Object data) {
      launchShareIntent(data);
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only the activity at the root of its task carries on; any other instance finishes and
    // returns at once, skipping all setup below, which is why onDestroy checks the receiver for
    // null.
    if (!isTaskRoot()) {
      finish();
      return;
    }
    // Window features must be requested before setContentView adds content, so these calls come
    // first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_main);
    // initUi assigns mWebview, and every later step that touches the WebView depends on it running
    // first.
    initUi();
    mPresenter.attachView(this);
    mCookieManager.setAcceptCookie(true);
    // Each download offered by a page is recorded as a DownloadEntity of URL, content disposition
    // and MIME type, then sent down the permission-gated download path.
    mWebview.setDownloadListener(
        (url, userAgent, contentDisposition, mimetype, contentLength) -> {
          mDownloadEntity = new DownloadEntity(url, contentDisposition, mimetype);
          performFileDownload();
        });
    mJsExecutor.setActiveWebView(mWebview);
    mGtzEventHandler.initGtzEventHandler(this, mJsExecutor);
    // The first page load waits for validTrustedHost, which needs the trusted host set;
    // handleDynamicLink below only stores the intent data for getUrl to read.
    mPresenter.checkTrustedHost();
    handleDynamicLink();
    addApplicationLifecycleListener();
    // Each fresh launch starts with no game in progress and the reload switch on, the two
    // conditions shouldReloadWebView checks.
    GameStateKt.setCurrentGameState(GameState.NONE);
    shouldReloadWebViewWhenMovedToBackground = true;
    // Download-complete broadcasts go to DownloadManagerReceiver while this activity lives;
    // onDestroy unregisters it.
    mDownloadManagerReceiver = new DownloadManagerReceiver(mNotificationManager);
    registerReceiver(mDownloadManagerReceiver,
        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

  }

  @Override
  protected void onNewIntent(Intent intent) {
    // setIntent is not called, so getIntent keeps returning the launching intent, and getUrl and
    // handleNotificationRead never see this new one.
    super.onNewIntent(intent);
    Log.d(TAG, "onNewIntent: ");
  }

  @Override
  public void onBackPressed() {
    // Back steps through the WebView history only when the WebView has focus and a previous page;
    // otherwise the default back handling runs.
    if (mWebview.isFocused() && mWebview.canGoBack()) {
      mWebview.goBack();
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Notifications are switched off while the activity is visible: onStart and onResume pass
    // false, and onPause passes true.
    mNotificationManager.setReceiveNotifications(false);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The WebView is paused and resumed together with the activity in onPause and onResume.
    mWebview.onPause();
    mNotificationManager.setReceiveNotifications(true);
  }

  @Override
  protected void onStop() {
    super.onStop();
    mGtzEventHandler.onStop();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mWebview.onResume();
    mNotificationManager.setReceiveNotifications(false);
    mGtzEventHandler.onResume();
  }

  /**
   * Tears down what onCreate set up: removes the application background callback set by
   * addApplicationLifecycleListener, detaches the presenter, stops the event handler and
   * unregisters the download receiver, calling super last.
   */
  @Override
  protected void onDestroy() {
    ((App) getApplication()).removeLifecycleCallback();
    mPresenter.detachView();
    mGtzEventHandler.onDestroy();
    // The receiver is not registered when onCreate finished early
    if (mDownloadManagerReceiver != null) {
      unregisterReceiver(mDownloadManagerReceiver);
    }
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String permissions[], @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied, and
    // when every permission for RC_WRITE_STORAGE is granted it reruns performFileDownload through
    // its annotation.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Only a permanent denial leads to the app settings dialog; an ordinary denial just leaves the
    // download unstarted.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this).build().show();
    }
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
  }

  /**
   * A URL counts as internal only if it does not start with the intent scheme constant and its
   * parsed host equals one of trustedHosts exactly. For example, host a.b matches the entry a.b
   * but not sub.a.b. A URL with no host gives null, which no entry equals, so it returns false.
   */
  public boolean isInternalSource(String url) {
    if (url.startsWith(Constants.INTENT_SCHEME)) {
      return false;
    }
    boolean contains = false;
    String host = Uri.parse(url).getHost();
    for (String trustedHost : trustedHosts) {
      if (trustedHost.equals(host)) {
        contains = true;
        break;
      }
    }
    return contains;
  }

  @Override
  public void invalidTrustedHost() {
    // No page is loaded on this path; only validTrustedHost starts the first load.
    Utils.displayError(this, Constants.APPLICATION_ERROR_TITLE,
        Constants.SERVICES_ERROR_MESSAGE,
        "OK",
        true);
  }

  @Override
  public void validTrustedHost(Set<String> trustedHosts) {
    // The new set replaces the empty one before loading, so the isInternalSource checks inside
    // getUrl use it.
    this.trustedHosts = trustedHosts;
    handleNotificationRead();
    handleDynamicLinkUrl();
  }

  @AfterPermissionGranted(RC_WRITE_STORAGE)
  private void performFileDownload() {
    // With WRITE_EXTERNAL_STORAGE held, the presenter downloads mDownloadEntity at once. Otherwise
    // a request with a rationale is made under RC_WRITE_STORAGE, and this method runs again after
    // a grant.
    if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      mPresenter.downloadFile(mDownloadEntity);
    } else {
      EasyPermissions.requestPermissions(this, getString(R.string.rationale_ask),
          RC_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
  }

  private void initUi() {
    FrameLayout fullscreenContainer = findViewById(R.id.mContainer);
    ProgressBar progressBar = findViewById(R.id.progressBar);
    mWebview = findViewById(R.id.mWebView);
    mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    mWebview.setWebViewClient(new UriWebViewClient(this, progressBar));
    mWebview.setWebChromeClient(new UriChromeClient(this, progressBar));
    Utils.configureWebViewSettings(mWebview);
    // Passing true also removes disk-cached files, so each creation starts without cached page
    // resources.
    mWebview.clearCache(true);
    addJsInterfaces();
    WebPopViewResolver.getInstance().init(fullscreenContainer);
  }

  private void addJsInterfaces() {
    // Three native objects are exposed to page script under names from Constants: the platform
    // bridge reports to mCallback, the analytics bridge to FirebaseAnalytics and the third to
    // mGtzEventHandler.
    mWebview.addJavascriptInterface(new PlatformEventJsInterface(mCallback),
        Constants.JS_INTERFACE_PLATFORM_EVENTS);
    mWebview.addJavascriptInterface(new AnalyticsJsInterface(mFirebaseAnalytics),
        Constants.JS_INTERFACE_ANALYTICS);
    mWebview.addJavascriptInterface(new GtzAndroidJsInterface(mGtzEventHandler),
        Constants.JS_INTERFACE_GTZ_ANDROID);
  }

  private void handleDynamicLink() {
    // Stores the launching intent's data URI, if any, for getUrl to prefer over the other sources.
    Uri data = getIntent().getData();
    if (data != null) {
      mDynamicLink = data;
    }
  }

  private void handleNotificationRead() {
    Intent intent = getIntent();
    // Reading a notification needs the platform cookies, intent extras and a non-empty
    // notification id; if any is missing, nothing is sent.
    String cookies = mCookieManager.getCookie("https://play.example/platform");
    if (intent != null && intent.getExtras() != null && cookies != null) {
      String notificationId = intent.getStringExtra(EXTRA_NOTIFICATION_ID);
      if (!TextUtils.isEmpty(notificationId)) {
        mPresenter.readNotification(cookies, notificationId);
      }
    }
  }

  private void handleDynamicLinkUrl() {
    mWebview.loadUrl(getUrl());
    // Clearing the link after the load means later reloads fall back to the action URL extra or
    // the start address.
    mDynamicLink = null;
  }

  private void launchShareIntent(Object data) {
    String challengeLink = getChallengeLink(data);
    // Shares whatever getChallengeLink returned as plain text through a chooser with no title.
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT, challengeLink);
    startActivity(Intent.createChooser(shareIntent, null));
  }

  /**
   * Expects data to be a Map holding a String under KEY_CHALLENGE_LINK. Null data, non-Map data or
   * a non-String value throws inside the try; the exception is swallowed and the initial empty
   * string is returned. A Map without the key yields null.
   */
  private String getChallengeLink(Object data) {
    String result = "";
    try {
      Map<String, Object> map = (Map<String, Object>) data;
      result = (String) map.get(KEY_CHALLENGE_LINK);
    } catch (Exception ex) {

    }
    return result;
  }

  private void addApplicationLifecycleListener() {
    App application = (App) getApplication();
    // When the whole app goes to the background while a game has started and the switch is on, the
    // game state resets to NONE and the start page replaces the current page.
    application.setLifecycleCallback(new App.ApplicationLifecycleCallback() {
      @Override
      public void onAppBackgrounded() {
        boolean shouldReload = shouldReloadWebView();
        Log.d(TAG, "onAppBackgrounded: " + shouldReload);
        if (shouldReload) {
          GameStateKt.setCurrentGameState(GameState.NONE);
          loadStartPage();
        }
      }
    });
  }

  /**
   * Clears mDynamicLink before building the URL, so a reload never returns to the launch link; the
   * null check covers calls made before initUi set the WebView.
   */
  private void loadStartPage() {
    if (mWebview != null) {
      mDynamicLink = null;
      mWebview.loadUrl(getUrl());
    }
  }

  /**
   * Tries the sources in order: the stored dynamic link converted by createUrlFromAppLink, then
   * the EXTRA_ACTION_URL extra, then the fixed start address. Both of the first two must pass
   * isInternalSource, so while trustedHosts is empty the fixed address is used.
   */
  private String getUrl() {
    if (mDynamicLink != null) {
      String linkUrl = createUrlFromAppLink(mDynamicLink);
      if (linkUrl != null && isInternalSource(linkUrl)) {
        return linkUrl;
      }
    }

    String url = getIntent().getStringExtra(EXTRA_ACTION_URL);
    if (url == null || url.isEmpty() || !isInternalSource(url)) {
      url = "https://play.example";
    }

    // The mobile-app query parameter is appended here for the action URL or start address; a
    // dynamic link gets it inside createUrlFromAppLink instead.
    return Uri.parse(url)
        .buildUpon()
        .appendQueryParameter(Constants.PARAM_MOBILE_APP, Constants.VALUE_MOBILE_APP)
        .build()
        .toString();
  }

  /**
   * Triggered by the page's login event. The Firebase instance ID is fetched asynchronously, and a
   * failure or null result is only logged. On success, the token, the platform cookies and the
   * language read from them go to bindDevice. The WebView then loads the token URL formatted from
   * a string resource.
   */
  private void updatePushToken() {
    FirebaseInstanceId.getInstance().getInstanceId()
        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
          @Override
          public void onComplete(@NonNull Task<InstanceIdResult> task) {
            if (!task.isSuccessful()) {
              Log.e(TAG, "getInstanceId: Failed. ", task.getException());
              return;
            }

            InstanceIdResult result = task.getResult();

            if (result == null) {
              Log.e(TAG, "getInstanceId: Failed. Result is null");
              return;
            }

            String cookies = mCookieManager.getCookie("https://play.example/platform");
            String firebaseToken = result.getToken();
            String lang = _ExtensionsKt.getCookieLang(cookies);
            mPresenter.bindDevice(cookies, firebaseToken, lang);

            // WebView calls belong on the UI thread; runOnUiThread runs the load directly if
            // already there and posts it otherwise.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                String url = getString(R.string.url_set_app_token, firebaseToken);
                mWebview.loadUrl(url);
              }
            });
          }
        });
  }


  /**
   * Links using the custom scheme from resources are rewritten by UrlHelper into a redirect URI.
   * Any other link is kept and gets the mobile-app query parameter, so a link ending in /game
   * becomes /game?PARAM_MOBILE_APP=VALUE_MOBILE_APP with those constants' values.
   */
  private String createUrlFromAppLink(Uri appLinkData) {
    if (TextUtils.equals(appLinkData.getScheme(), getString(R.string.custom_scheme_eg))) {
      return UrlHelper.INSTANCE.createRedirectUri(appLinkData).toString();
    }
    return appLinkData.buildUpon()
        .appendQueryParameter(Constants.PARAM_MOBILE_APP, Constants.VALUE_MOBILE_APP)
        .build()
        .toString();
  }

  /**
   * True only when the static switch is on and the shared game state is STARTED; any other state
   * keeps the current page.
   */
  private boolean shouldReloadWebView() {
    return shouldReloadWebViewWhenMovedToBackground
        && GameStateKt.getCurrentGameState() == GameState.STARTED;
  }
}

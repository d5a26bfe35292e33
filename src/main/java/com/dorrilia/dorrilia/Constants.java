/*
 * String constants shared across the app: JavaScript interface names, a backend owner id, base
 * URLs for several environments, Facebook redirect URLs, a query parameter, link schemes, relative
 * API paths and error texts. `Utils.shouldClosePopView` walks `URLS_TO_CLOSE_POP_VIEW` and
 * prefix-matches a URL against each entry.
 */
package com.dorrilia.dorrilia;

/**
 * Constants values used in application
 */
public interface Constants {

    // Tags for javascript interfaces
    String JS_INTERFACE_PLATFORM_EVENTS = "platformEvents";
    String JS_INTERFACE_GTZ_ANDROID = "GTZAndroidJsInterface";
    String JS_INTERFACE_ANALYTICS = "AnalyticsWebInterface";

    // Application id constant on Backend
    String GAME_OWNER_ID = "GAME_OWNER_ID_PLACEHOLDER";

    // URLs to different ENVs
    String URL_HOST = "https://games.example";
    /**
     * Written out in full rather than built from `URL_HOST`, so changing the host does not update
     * this value.
     */
    String URL_COOKIE = "https://games.example/platform";
    /**
     * An alias of `URL_HOST`, so the two always hold the same value.
     */
    String URL_PRODUCTION = URL_HOST;
    String URL_PROVIDER = "https://play.famobi.com/html5game/GAME_ID_PLACEHOLDER/A1000-11";
    String URL_DEV = "https://test.games.example";
    String URL_ALPHA = "https://alpha.games.example";

    // URL for mobile Facebook redirects
    String FB_URL_MOBILE = "https://m.facebook.com";
    /**
     * The `m.` and `mobile.` hosts both appear so that redirects to either host are recognised.
     */
    String FB_URL_MOBILE_FULL = "https://mobile.facebook.com";
    // URL for mobile Facebook authorisation and sharing
    String FB_URL_FOR_AUTH = "https://m.facebook.com/v2.10/dialog/oauth";
    String FB_URL_FOR_AUTH_FULL = "https://mobile.facebook.com/v2.10/dialog/oauth";
    String FB_URL_FOR_SHARING = "https://m.facebook.com/v2.10/dialog/share_open_graph/submit";
    String FB_URL_FOR_SHARING_FULL = "https://mobile.facebook.com/v2.10/dialog/share_open_graph/submit";

    // URLs related to Facebook WebView closing events
    String FB_URL_FOR_CLOSE_POPUP = "https://www.facebook.com/plugins/close_popup.php";
    String FB_URL_FOR_CLOSE_DIALOG = "https://www.facebook.com/dialog/return/close";
    /**
     * Matched with `startsWith`, so a dialog URL carrying a query string, such as
     * `FB_URL_FOR_AUTH` followed by `?client_id=...`, still counts as a close event.
     */
    String[] URLS_TO_CLOSE_POP_VIEW = {
            FB_URL_FOR_AUTH,
            FB_URL_FOR_AUTH_FULL,
            FB_URL_FOR_SHARING,
            FB_URL_FOR_SHARING_FULL,
            FB_URL_FOR_CLOSE_POPUP,
            FB_URL_FOR_CLOSE_DIALOG};

    String PARAM_MOBILE_APP = "mobileApp";
    String VALUE_MOBILE_APP = "android";
    /**
     * Concatenates to `?mobileApp=android`.
     */
    String WRAPPED_APP_PARAMETER = "?" + PARAM_MOBILE_APP + "=" + VALUE_MOBILE_APP;

    // Links schemes
    String HTTPS_SCHEME = "https";
    String INTENT_SCHEME = "intent";

    // Links and they path
    String API_TRUSTED_HOSTS = "/api/v1/static/static-keys";
    /**
     * Paths that start with a slash and carry no host; callers must put a base URL in front of
     * them.
     */
    String API_BIND_DEVICE = "/api/v1/notification/push/bind";
    String API_NOTIFICATION_READ = "/api/v1/notification/read";

    // Error messages
    String APPLICATION_ERROR_TITLE = "Application Error";
    String NETWORK_ERROR_MESSAGE = "Application requires Internet Connection. Please check and run again";
    String SERVICES_ERROR_MESSAGE = "Some services are not available from game provider. Application will not work correctly.";
}

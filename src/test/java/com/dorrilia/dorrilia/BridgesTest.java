/*
 * Exercises the JavaScript bridges that EasyGameActivity adds to its web view, calling each bridge
 * object directly as the page would. Each test launches the activity against the local backend,
 * drives one bridge and idles the main looper so posted work runs. It then reads the outcome from
 * Robolectric shadows: the last loaded URL or evaluated script, started intents, dialogs, or log
 * lines under the JsExecutor and FirebaseAnalytics tags. Ad tests go offline first, so loads fail
 * and the error callbacks and retry timing can be counted.
 */
package com.dorrilia.dorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.dorrilia.dorrilia.data.model.GameState;
import com.dorrilia.dorrilia.data.model.GameStateKt;
import com.dorrilia.dorrilia.presentation.main.view.AnalyticsJsInterface;
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;
import com.dorrilia.dorrilia.presentation.main.view.GtzAndroidJsInterface;
import com.dorrilia.dorrilia.presentation.main.view.PlatformEventJsInterface;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    /**
     * These are the scripts the app is expected to evaluate when an interstitial or rewarded ad
     * fails; adCallbacks counts the log lines that carry them.
     */
    private static final String INTERSTITIAL_ERROR = "window.gameOwnerCommunication.adsInterstitial.onError()";
    private static final String REWARDED_ERROR = "window.gameOwnerCommunication.adsRewarded.onError()";

    private Backend backend;

    /**
     * Runs before each test, so the backend is started and its URL is set as a system property
     * before any activity launches.
     */
    @Before
    public void pointAtBackend() throws Exception {
        backend = Host.backend();
    }

    private static Object bridge(EasyGameActivity activity, String name) {
        return shadowOf(Host.webView(activity)).getJavascriptInterface(name);
    }

    private static String lastScript(EasyGameActivity activity) {
        return shadowOf(Host.webView(activity)).getLastEvaluatedJavascript();
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Counts exact matches only, so each repeat of the same callback adds one, and other
     * JsExecutor lines never match.
     */
    private static long adCallbacks(String script) {
        return logged("JsExecutor").stream().filter(("executeAdCallback: " + script)::equals).count();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Clearing the active network leaves the app with no connection, so ad loads in these tests
     * are expected to fail.
     */
    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void signInBindsThePushTokenAndHandsItToThePage() {
        // The cookie is set before launch because backend.binding looks bindings up by this exact
        // cookie string.
        CookieManager.getInstance().setCookie("https://play.example/platform", "session=login");
        EasyGameActivity activity = Host.launch(null).get();

        ((PlatformEventJsInterface) bridge(activity, "platformEvents")).postMessage("{\"event\":\"login\"}");

        // The token comes from the same FirebaseInstanceId the app reads, so the expected page URL
        // with appToken can be built here.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        Host.waitFor(() -> ("https://play.example/platform?appToken=" + token).equals(Host.loadedUrl(activity)));
        // The binding arrives asynchronously, so waitFor polls for it. The language is en-US
        // because the cookie has no lang entry.
        Host.waitFor(() -> backend.binding("session=login") != null);
        assertEquals(token, backend.binding("session=login").get("deviceId"));
        assertEquals("en-US", backend.binding("session=login").get("language"));
    }

    @Test
    public void shareChallengeLinkOpensTheShareChooserWithTheLink() {
        EasyGameActivity activity = Host.launch(null).get();

        ((PlatformEventJsInterface) bridge(activity, "platformEvents")).postMessage(
                "{\"event\":\"shareChallengeLink\",\"payload\":{\"challengeLink\":\"https://play.example/c/9\"}}");

        // The started intent is the chooser, and the plain-text share intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.example/c/9", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void platformMessagesThatAreEmptyOrUnknownDoNothing() {
        EasyGameActivity activity = Host.launch(null).get();
        PlatformEventJsInterface platform = (PlatformEventJsInterface) bridge(activity, "platformEvents");

        // An empty string, a null and an event with no handler must each be ignored: no activity
        // starts and the start page stays the last URL loaded.
        platform.postMessage("");
        platform.postMessage(null);
        platform.postMessage("{\"event\":\"logout\"}");
        idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://play.example?mobileApp=android", Host.loadedUrl(activity));
    }

    @Test
    public void analyticsEventsAndPropertiesReachFirebase() {
        EasyGameActivity activity = Host.launch(null).get();
        AnalyticsJsInterface analytics = (AnalyticsJsInterface) bridge(activity, "AnalyticsWebInterface");

        // Known event names are logged whether their parameters are null or empty JSON. An unknown
        // name, a null name and a property with a null value must add no log line.
        analytics.logEvent("EventLogin", null);
        analytics.logEvent("EventSignUp", "{}");
        analytics.logEvent("EventUnknown", null);
        analytics.logEvent(null, null);
        analytics.setUserProperty("tier", "gold");
        analytics.setUserProperty("tier", null);

        assertEquals(List.of("event EventLogin", "event EventSignUp", "userProperty tier=gold"),
                logged("FirebaseAnalytics"));
    }

    @Test
    public void purchaseIsLoggedWithItsCurrencyAndValueInWholeUnits() {
        EasyGameActivity activity = Host.launch(null).get();
        AnalyticsJsInterface analytics = (AnalyticsJsInterface) bridge(activity, "AnalyticsWebInterface");

        // The value arrives in minor units and is divided by 100, so 1999 logs as 19.99. A missing
        // value logs 0.0, and null parameters log nothing, hence exactly two events.
        analytics.logEvent("EventEcommercePurchase", "{\"ParameterCurrency\":\"EUR\",\"ParameterValue\":1999}");
        analytics.logEvent("EventEcommercePurchase", "{\"ParameterCurrency\":\"EUR\"}");
        analytics.logEvent("EventEcommercePurchase", null);

        List<String> events = logged("FirebaseAnalytics");
        assertEquals(2, events.size());
        // Comparing word sets keeps the check independent of the order in which parameters appear
        // in the log line.
        assertEquals(Set.of("event", "EventEcommercePurchase", "Currency=EUR", "Value=19.99"),
                Set.of(events.get(0).split(" ")));
        assertEquals(Set.of("event", "EventEcommercePurchase", "Currency=EUR", "Value=0.0"),
                Set.of(events.get(1).split(" ")));
    }

    @Test
    public void gameOwnerBridgeAnswersOwnerIdAndTracksTheGameState() {
        EasyGameActivity activity = Host.launch(null).get();
        GtzAndroidJsInterface gtz = (GtzAndroidJsInterface) bridge(activity, "GTZAndroidJsInterface");

        // The first two JsExecutor lines are setVersion and setState(1), and the last script
        // evaluated is setOwnerId.
        gtz.SendMessage("gameOwnerEvents", "{\"event\":\"GET_ME_OWNER_ID\"}");
        idle();
        List<String> scripts = logged("JsExecutor");
        assertEquals("evaluateJavascript() called with: script = [window.gameOwnerCommunication.setVersion(\"1.2.2\")]",
                scripts.get(0));
        assertEquals("evaluateJavascript() called with: script = [window.gameOwnerCommunication.setState(1)]",
                scripts.get(1));
        assertEquals("window.gameOwnerCommunication.setOwnerId(\"YOUR_GAME_OWNER_ID\")", lastScript(activity));

        gtz.SendMessage("gameOwnerEvents", "{\"event\":\"gameStarted\"}");
        idle();
        assertEquals(GameState.STARTED, GameStateKt.getCurrentGameState());

        // A channel other than gameOwnerEvents, a null message and an unhandled event must all
        // leave the state at STARTED.
        gtz.SendMessage("otherEvents", "{\"event\":\"gameFinished\"}");
        gtz.SendMessage("gameOwnerEvents", null);
        gtz.SendMessage("gameOwnerEvents", "{\"event\":\"gamePaused\"}");
        idle();
        assertEquals(GameState.STARTED, GameStateKt.getCurrentGameState());

        gtz.SendMessage("gameOwnerEvents", "{\"event\":\"gameFinished\"}");
        idle();
        assertEquals(GameState.FINISHED, GameStateKt.getCurrentGameState());
    }

    @Test
    public void loadedAdsAreShownAndThePageIsTold() {
        EasyGameActivity activity = Host.launch(null).get();
        GtzAndroidJsInterface gtz = (GtzAndroidJsInterface) bridge(activity, "GTZAndroidJsInterface");

        // Online, both ads load, so showing each one ends with its onSuccess callback as the last
        // evaluated script.
        gtz.SendMessage("adsEvents", "{\"event\":\"SHOW_INTERSTITIAL\"}");
        idle();
        assertEquals("window.gameOwnerCommunication.adsInterstitial.onSuccess()", lastScript(activity));

        gtz.SendMessage("adsEvents", "{\"event\":\"SHOW_REWARDED_VIDEO\"}");
        idle();
        assertEquals("window.gameOwnerCommunication.adsRewarded.onSuccess()", lastScript(activity));

        // SHOW_BANNER is expected to have no visible effect: no error callback and no dialog.
        gtz.SendMessage("adsEvents", "{\"event\":\"SHOW_BANNER\"}");
        idle();
        assertEquals(0, adCallbacks(INTERSTITIAL_ERROR) + adCallbacks(REWARDED_ERROR));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardedAdNotLoadedShowsNotReadyDialogAndTellsThePage() {
        // Going offline before launch means the rewarded ad never loads, so the show request finds
        // it not ready.
        goOffline();
        EasyGameActivity activity = Host.launch(null).get();

        ((GtzAndroidJsInterface) bridge(activity, "GTZAndroidJsInterface"))
                .SendMessage("adsEvents", "{\"event\":\"SHOW_REWARDED_VIDEO\"}");
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The video is not ready yet. Please try again later.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(REWARDED_ERROR, lastScript(activity));
    }

    @Test
    public void failedAdLoadsAreRetriedWithGrowingDelaysFiveTimes() {
        goOffline();
        Host.launch(null);
        // The failed load at launch has already reported one interstitial error before any retry.
        assertEquals(1, adCallbacks(INTERSTITIAL_ERROR));

        // These are the expected gaps between retries. One millisecond before each retry is due
        // the count is unchanged, and at the due time both ad kinds report one more error. After
        // the five retries an hour passes without a sixth, leaving six interstitial errors in
        // total.
        long[] delaysSeconds = {5, 25, 50, 125, 300};
        for (int retry = 0; retry < delaysSeconds.length; retry++) {
            idleFor(Duration.ofSeconds(delaysSeconds[retry]).minusMillis(1));
            assertEquals(retry + 1, adCallbacks(INTERSTITIAL_ERROR));
            idleFor(Duration.ofMillis(1));
            assertEquals(retry + 2, adCallbacks(INTERSTITIAL_ERROR));
            assertEquals(retry + 2, adCallbacks(REWARDED_ERROR));
        }
        idleFor(Duration.ofHours(1));
        assertEquals(6, adCallbacks(INTERSTITIAL_ERROR));
    }

    @Test
    public void adsAreDestroyedWithTheActivity() {
        goOffline();
        ActivityController<EasyGameActivity> controller = Host.launch(null);

        // Destroying the activity must stop the pending retries: an hour later only each ad's
        // launch-time failure has been reported.
        controller.pause().stop().destroy();
        idleFor(Duration.ofHours(1));

        assertEquals(1, adCallbacks(INTERSTITIAL_ERROR));
        assertEquals(1, adCallbacks(REWARDED_ERROR));
    }
}

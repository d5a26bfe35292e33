/*
 * Checks that sending the app to the background mid-game resets the game state and reloads the
 * start page. The test marks a game as started through the game-owner bridge, stops the activity
 * and lets a second of main-looper time pass. It then expects the state NONE and the start URL as
 * the last one loaded.
 */
package com.dorrilia.dorrilia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dorrilia.dorrilia.data.model.GameState;
import com.dorrilia.dorrilia.data.model.GameStateKt;
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;
import com.dorrilia.dorrilia.presentation.main.view.GtzAndroidJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Runs in a JVM of its own (see pom.xml): lifecycle-process keeps process-wide state that other
 * tests' apps would share.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void appBackgroundedMidGameResetsTheGameAndReloadsTheStartPage() throws Exception {
        Host.backend();
        // The host's part: Android creates the manifest's providers before the activity starts.
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create();
        ActivityController<EasyGameActivity> controller = Host.launch(null);
        EasyGameActivity activity = controller.get();
        ((GtzAndroidJsInterface) shadowOf(Host.webView(activity)).getJavascriptInterface("GTZAndroidJsInterface"))
                .SendMessage("gameOwnerEvents", "{\"event\":\"gameStarted\"}");
        // Loading a game URL means the start page is no longer the last URL, so the final
        // assertion can only pass through a reload.
        Host.webView(activity).loadUrl("https://play.example/game/7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameState.STARTED, GameStateKt.getCurrentGameState());

        // ProcessLifecycleOwner reports the app as stopped only after a short delay following the
        // last activity's stop, which is why a full second is idled next.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(GameState.NONE, GameStateKt.getCurrentGameState());
        assertEquals("https://play.example?mobileApp=android", Host.loadedUrl(activity));
    }
}

/*
 * Covers push notifications, device-token binding and file downloads. Each test points the app at
 * the local backend. It then either hands a RemoteMessage or a new token straight to
 * EasyGamesMessagingService, or launches EasyGameActivity and drives its download listener and
 * permission callback. Results are read from the shadow NotificationManager and DownloadManager,
 * from started intents, and from what the backend recorded under a cookie string.
 */
package com.dorrilia.dorrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;

import org.robolectric.RuntimeEnvironment;

import com.dorrilia.dorrilia.fcm.EasyGamesMessagingService;
import com.dorrilia.dorrilia.global._ExtensionsKt;
import com.dorrilia.dorrilia.presentation.main.view.EasyGameActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static final String COOKIE_URL = "https://play.example/platform";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private Backend backend;

    @Before
    public void pointAtBackend() throws Exception {
        backend = Host.backend();
    }

    /**
     * Builds a data-only message whose notificationId becomes the notification tag. The image and
     * action are relative paths, and the action resolves against the backend host.
     */
    private static RemoteMessage push(String id) {
        return new RemoteMessage(Map.of("notificationId", id, "title", "New level", "body", "Play it now",
                "imageUrl", "/img/level.png", "actionUri", "/game/" + id));
    }

    @Test
    public void pushIsPostedAsNotificationWithTitleAndBody() {
        Robolectric.setupService(EasyGamesMessagingService.class).onMessageReceived(push("41"));

        // The notification is posted with the message's notificationId as its tag and 11 as its
        // id.
        Notification notification = shadowOf(notifications).getNotification("41", 11);
        assertEquals("New level", shadowOf(notification).getContentTitle());
        assertEquals("Play it now", shadowOf(notification).getContentText());
    }

    @Test
    public void noPushIsPostedWhileTheGameIsOnScreen() {
        // With the activity launched and resumed, an incoming push must post nothing.
        Host.launch(null);
        Robolectric.setupService(EasyGamesMessagingService.class).onMessageReceived(push("43"));

        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void tappedNotificationLoadsItsActionAndMarksItRead() {
        CookieManager.getInstance().setCookie(COOKIE_URL, "session=tap");
        Robolectric.setupService(EasyGamesMessagingService.class).onMessageReceived(push("42"));
        Notification notification = shadowOf(notifications).getNotification("42", 11);

        // The tap intent is the one saved in the notification's PendingIntent. Launching with it
        // loads the action path with mobileApp=android appended and reports id 42 as read under
        // the session cookie.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        EasyGameActivity activity = Host.launch(tap).get();

        assertEquals("https://play.example/game/42?mobileApp=android", Host.loadedUrl(activity));
        Host.waitFor(() -> backend.readIds("session=tap").contains("42"));
    }

    @Test
    public void newTokenBindsTheDeviceWithTheCookiesLanguage() {
        // Two setCookie calls for one URL yield the joined header "session=token; lang=de-DE",
        // which is the key the backend binding is looked up by.
        CookieManager.getInstance().setCookie(COOKIE_URL, "session=token");
        CookieManager.getInstance().setCookie(COOKIE_URL, "lang=de-DE");
        Robolectric.setupService(EasyGamesMessagingService.class).onNewToken("token-6");

        Host.waitFor(() -> backend.binding("session=token; lang=de-DE") != null);
        // The binding carries the new token as deviceId, the fixed type ANDROID and the cookie's
        // lang value.
        assertEquals(Map.of("deviceId", "token-6", "deviceType", "ANDROID", "language", "de-DE"),
                backend.binding("session=token; lang=de-DE"));
    }

    @Test
    public void cookieLanguageIsTheFirstTagInItOrEnUs() {
        // Only the lang entry is read, not other keys that hold a tag. A value without a region,
        // such as pt, falls back to en-US.
        assertEquals("pt-BR", _ExtensionsKt.getCookieLang("session=a; lang=pt-BR; other=de-DE"));
        assertEquals("en-US", _ExtensionsKt.getCookieLang("session=a; lang=pt"));
    }

    @Test
    public void downloadAsksForStorageThenQueuesTheFileIntoDownloads() {
        EasyGameActivity activity = Host.launch(null).get();
        // The last argument is the content length, and the content disposition supplies the file
        // name score.pdf.
        shadowOf(Host.webView(activity)).getDownloadListener().onDownloadStart(
                "https://play.example/files/score.pdf", "agent", "attachment; filename=score.pdf",
                "application/pdf", 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Granting first and then calling onRequestPermissionsResult with request code 11 mimics
        // the system's answer. The queued request keeps the URL and saves score.pdf under the
        // public Downloads directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(11, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("https://play.example/files/score.pdf", shadowOf(request).getUri().toString());
        assertEquals("score.pdf", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().getPath()
                .endsWith(Environment.DIRECTORY_DOWNLOADS + "/score.pdf"));
    }

    @Test
    public void storageDeniedForGoodOpensTheSettingsDialog() {
        EasyGameActivity activity = Host.launch(null).get();
        // A denial without any grant is expected to be treated as permanent: EasyPermissions'
        // settings dialog activity starts and no download is queued.
        activity.onRequestPermissionsResult(11, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void completedDownloadIsNotifiedEvenWhileTheGameIsOnScreen() {
        Host.launch(null);
        // The completion broadcast goes out while the game is on screen, yet it must still post a
        // notification tagged 1 with id 11 that opens the downloads list.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(notifications).getNotification("1", 11);
        assertEquals("Download complete", shadowOf(notification).getContentTitle());
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS,
                shadowOf(notification.contentIntent).getSavedIntent().getAction());

        // The receive switch is back off: a push while on screen still shows nothing.
        Robolectric.setupService(EasyGamesMessagingService.class).onMessageReceived(push("44"));
        assertNull(shadowOf(notifications).getNotification("44", 11));
    }
}

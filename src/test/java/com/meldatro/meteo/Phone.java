package com.meldatro.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.meldatro.meteo.activity.MeteoLoaderActivity;
import com.sun.net.httpserver.HttpServer;

import forecastsite.ForecastSite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Drives the app as a phone would: the launcher starts one screen at a time for a result, and a
 * finished screen's result goes back to the launcher, which then resumes.
 */
class Phone {
    final ActivityController<MeteoLoaderActivity> loader =
            Robolectric.buildActivity(MeteoLoaderActivity.class).setup();
    private Intent started;

    static MeteoModel model() {
        return ((MeteoApplication) RuntimeEnvironment.getApplication()).getModel();
    }

    /** The forecast site's stand-in on this machine, reached through the JVM's proxy setting. */
    static HttpServer forecastSite() throws IOException {
        HttpServer site = ForecastSite.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
        return site;
    }

    /** The screen that the launcher has started, checked for its class and request code. */
    <T extends Activity> T screen(Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(loader.get()).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        started = next.intent;
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands a finished screen's result to the launcher, which resumes. */
    void back(Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(loader.get()).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        loader.pause().resume();
    }

    /** Picks an item of the screen's drawer, which hands that choice back to the launcher. */
    void drawer(Activity screen, int item) {
        shadowOf((ListView) screen.findViewById(R.id.drawerList)).performItemClick(item);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
        back(screen);
    }

    /** Checks that the latest dialog shows the changelog asset, then closes it with its button. */
    static void closeChangelog() {
        AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(changelog.isShowing());
        WebView content = (WebView) ((ViewGroup) shadowOf(changelog).getView()).getChildAt(0);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<h3>1.0</h3>"));
        changelog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(changelog.isShowing());
    }

    /** Waits for the meteogram's download: the HTML that it loaded, or null once it failed. */
    static String download(Activity meteogram, String expected) throws InterruptedException {
        WebView webView = meteogram.findViewById(R.id.webWebView);
        String fail = meteogram.getString(R.string.downloadFail);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(webView).getLastLoadData() != null && shadowOf(webView).getLastLoadData().data.contains(expected)) {
                return shadowOf(webView).getLastLoadData().data;
            }
            if (fail.equals(ShadowToast.getTextOfLatestToast())) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no download ended");
    }
}

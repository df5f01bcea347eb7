package com.meldatro.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.meldatro.meteo.activity.MeteoLoaderActivity;
import com.sun.net.httpserver.HttpServer;

import forecastsite.ForecastSite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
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

/*
 * Shows a meteogram in a zoomable WebView and loads an ad banner under it. DownloadMeteogram
 * starts a background task that scrapes the source page for its parameters, then asks the subclass
 * to build HTML from them through generateWebViewHTML. On success the HTML is loaded into the
 * WebView; if scraping fails, a failure toast is shown instead. Starting a new download cancels
 * the one still running, so only the latest result reaches the view.
 */
package com.meldatro.meteo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldatro.meteo.MeteoParamScrapper;
import com.meldatro.meteo.R;
import com.meldatro.meteo.ScrapperProps;

public abstract class WebBaseActivity extends BaseMeteogramActivity {

    /**
     * Lock that serialises replacing refreshTask, so the cancel-then-replace step cannot
     * interleave.
     */
    private final Object _syncRoot = new Object();
    private volatile RefreshMeteogramTask refreshTask;
    private WebView webView;

    @Override
    int getLayoutID() {
        return R.layout.web_layout;
    }

    /**
     * On create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = (WebView) findViewById(R.id.webWebView);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setInitialScale(getScale());

        AdView mAdView = (AdView) findViewById(R.id.VWadView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Gets scale.
     *
     * @return Initial scale in percent, fitting the chart to the display width.
     */
    private int getScale() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // Scale fits the chart width to the screen, e.g. a 1080 px wide display with the 540 px
        // chart gives 1080 / 540 * 100 = 200 percent; intValue truncates any fraction.
        Double val = new Double(width) / new Double(getChartSize());
        val = val * 100d;
        return val.intValue();
    }

    /**
     * Gets the size of chart.
     * @return Size of chart.
     */
    protected int getChartSize(){
        return 540;
    }


    /**
     * Download Meteogram.
     */
    @Override
    protected synchronized void DownloadMeteogram() {

        // AsyncTask has to be created and executed on the UI thread, so the swap runs there
        // whatever thread called this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (_syncRoot) {
                    if (refreshTask != null) {
                        refreshTask.cancel(true);
                    }
                    refreshTask = new RefreshMeteogramTask(getApplicationContext());
                    refreshTask.execute(1);
                }
            }
        });

    }

    /**
     * Asynchronic download of meteogram.
     */
    public class RefreshMeteogramTask extends AsyncTask<Integer, Integer, String> {
        private Context _context;

        public RefreshMeteogramTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(_context, getString(R.string.downloadStart), Toast.LENGTH_SHORT).show();
        }

        protected void onCancelled() {
            Toast.makeText(_context, getString(R.string.downloadCanceled), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Starts as Empty so a thrown exception leaves the sentinel in place and becomes a
            // null result, which onPostExecute reports as a failed download.
            ScrapperProps scrapperProps = ScrapperProps.Empty;
            try {
                scrapperProps = GetProps();
            } catch (Exception ex) {
                // do nothing
            }

            if (scrapperProps == ScrapperProps.Empty) {
                return null;
            } else {
                return generateWebViewHTML(scrapperProps);
            }
        }

        /**
         * After download ends.
         *
         * @param result HTML to load, or null if download failed.
         */
        @Override
        protected void onPostExecute(String result) {

            if (result == null) {
                Toast.makeText(_context, getString(R.string.downloadFail), Toast.LENGTH_LONG).show();
            } else {
                webView.clearCache(true);
                webView.loadData(result, "text/html", "utf-8");
            }

        }
    }

    private ScrapperProps GetProps() {
        String htmlSource = MeteoParamScrapper.getSource();
        return MeteoParamScrapper.parseString(htmlSource);
    }

    /**
     * Subclasses turn the scraped properties into the full HTML page shown in the WebView.
     */
    protected abstract String generateWebViewHTML(ScrapperProps props);
}

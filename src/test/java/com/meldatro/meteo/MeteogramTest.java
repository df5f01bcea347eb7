/*
 * Robolectric tests of the location picker, the meteogram screens, favourites and leaving the app,
 * each run against a local forecast site that is started before every test and stopped after it. A
 * test first shapes the shared model through Phone.model() and then builds a Phone, whose loader
 * picks the screen from that model. Meteogram tests wait in Phone.download until the page with the
 * expected query arrives or the failure toast shows.
 */
package com.meldatro.meteo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatro.meteo.activity.FavouritesActivity;
import com.meldatro.meteo.activity.FilteringAllLocationsActivity;
import com.meldatro.meteo.activity.NoLocationActivity;
import com.meldatro.meteo.activity.WebLegendActivity;
import com.meldatro.meteo.activity.WebNoLegendActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 11 and 16: the location picker, the meteogram screens, favourites and closing. */
@RunWith(RobolectricTestRunner.class)
public class MeteogramTest {

    /**
     * Matches the run date in the meteogram link: a year, month 01 to 12, day 01 to 31 and run
     * hour 00, 06, 12 or 18. At 13:45 UTC the site names run 12, so the value ends in that day's
     * date followed by 12.
     */
    private static final String FDATE = "fdate=\\d{4}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])(00|06|12|18)";

    private HttpServer site;

    @Before
    public void startForecastSite() throws Exception {
        site = Phone.forecastSite();
    }

    @After
    public void stopForecastSite() {
        site.stop(0);
    }

    /**
     * Reaches the picker as a user does: the NoLocation screen (request 0) finishes on its button,
     * and the loader resumes and starts the picker with request 2. Idling the main looper runs
     * queued main-thread work before the list is read.
     */
    private static Activity locationPicker(Phone phone) {
        Activity noLocation = phone.screen(NoLocationActivity.class, 0);
        noLocation.findViewById(R.id.GoToLocationButton).performClick();
        phone.back(noLocation);
        Activity picker = phone.screen(FilteringAllLocationsActivity.class, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void typingFiltersLocationsByNameAndCountsThem() {
        Activity picker = locationPicker(new Phone());
        ListView results = picker.findViewById(R.id.filteringLocationsResultsListView);
        TextView summary = picker.findViewById(R.id.filteringLocationsNumberMatchingLocationsLabel);
        assertEquals("Matching locations: 12", summary.getText().toString());

        ((EditText) picker.findViewById(R.id.filteringLocationsFilterEditor)).setText("SZ");

        // The upper-case filter still matches names written in mixed case, and the label, the
        // adapter count and the second match's item id 6 all follow the filtered list.
        assertEquals("Matching locations: 3", summary.getText().toString());
        assertEquals(3, results.getAdapter().getCount());
        assertEquals(6, results.getAdapter().getItemId(1));
    }

    @Test
    public void tapTogglesTheStarWhichIsStoredAndRestored() {
        Activity picker = locationPicker(new Phone());
        ((EditText) picker.findViewById(R.id.filteringLocationsFilterEditor)).setText("sz");
        shadowOf(Looper.getMainLooper()).idle();
        ListView results = picker.findViewById(R.id.filteringLocationsResultsListView);
        ImageView icon = results.getChildAt(1).findViewById(R.id.icon);
        assertTrue(isIcon(icon, android.R.drawable.btn_star_big_off));

        // The stored list keeps tap order, so tapping rows 1 and then 2 gives {6, 7}. A fresh
        // MeteoModel reads the list back from storage, so the check also proves the taps were
        // saved.
        shadowOf(results).performItemClick(1);
        shadowOf(results).performItemClick(2);

        assertTrue(isIcon(icon, android.R.drawable.btn_star_big_on));
        assertArrayEquals(new Integer[] {6, 7}, new MeteoModel(picker).getLocationIndex().getStaredLocationList());

        // A second tap on the same row removes only that location, which leaves {7}.
        shadowOf(results).performItemClick(1);

        assertTrue(isIcon(icon, android.R.drawable.btn_star_big_off));
        assertArrayEquals(new Integer[] {7}, new MeteoModel(picker).getLocationIndex().getStaredLocationList());
    }

    @Test
    public void starIsStoredAndRestoredWhereWorldReadableFilesAreRefused() {
        // From Android 7 on, an app that targets it gets a SecurityException for world-readable files.
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        Activity picker = locationPicker(new Phone());
        shadowOf((ListView) picker.findViewById(R.id.filteringLocationsResultsListView)).performItemClick(5);
        // Saving before reading back checks that storing still works when the target SDK refuses
        // world-readable files.
        Phone.model().getMeteoSettings().SavePreferences(picker);

        assertArrayEquals(new Integer[] {5}, new MeteoModel(picker).getLocationIndex().getStaredLocationList());
    }

    /**
     * Compares pixels with the decoded system star, since the view holds its own drawable object
     * rather than the resource id.
     */
    private static boolean isIcon(ImageView icon, int resource) {
        return ((BitmapDrawable) icon.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(icon.getResources(), resource));
    }

    @Test
    public void meteogramShowsTheNewestForecastRunOfTheCurrentLocation() throws Exception {
        // Starring one location gives the model a current location, so the loader opens the
        // meteogram with request 0 instead of NoLocation; index 2 is Wrocław.
        Phone.model().getLocationIndex().toggleStar(2);
        Activity meteogram = new Phone().screen(WebNoLegendActivity.class, 0);

        assertEquals("Wrocław", meteogram.getTitle().toString());
        assertTrue(ShadowToast.showedToast(meteogram.getString(R.string.downloadStart)));
        String html = Phone.download(meteogram, "row=");
        assertTrue(html, html.matches(".*mgram_pict\\.php\\?ntype=0u&" + FDATE + "&row=436&col=174&lang=en\".*"));
        assertFalse(html.contains("leg_um"));
    }

    @Test
    public void storedLegendViewTypeShowsTheLegendBeforeTheMeteogram() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes view type 2 straight into the settings file and reloads it; id 2 maps to
        // WebLegend, so the loader picks the legend screen.
        context.getSharedPreferences("METEO_SETTINGS", Context.MODE_PRIVATE).edit().putInt("VIEW_TYPE", 2).commit();
        Phone.model().getMeteoSettings().loadPreferences(context);
        Phone.model().getLocationIndex().toggleStar(0);

        Activity meteogram = new Phone().screen(WebLegendActivity.class, 0);

        String html = Phone.download(meteogram, "row=");
        // The legend image must come before the meteogram link, which here is for Warszawa at row
        // 406, column 232.
        assertTrue(html, html.matches(".*<img src=\"http://www\\.meteo\\.pl/um/metco/leg_um_en\\.png\".*"
                + FDATE + "&row=406&col=232&lang=en\".*"));
    }

    @Test
    public void unreachableSiteShowsTheFailureToast() throws Exception {
        // With the site stopped before the screen opens, the download fails: it returns null on
        // the failure toast, and the web view has loaded no page.
        site.stop(0);
        Phone.model().getLocationIndex().toggleStar(0);
        Activity meteogram = new Phone().screen(WebNoLegendActivity.class, 0);

        assertNull(Phone.download(meteogram, "row="));
        assertNull(shadowOf((WebView) meteogram.findViewById(R.id.webWebView)).getLastLoadData());
    }

    @Test
    public void volumeKeysCycleThroughTheStarredLocations() throws Exception {
        for (int index : new int[] {0, 2, 5}) {
            Phone.model().getLocationIndex().toggleStar(index);
        }
        Activity meteogram = new Phone().screen(WebNoLegendActivity.class, 0);
        // Each wait names the expected grid point, so a page left over from the previous location
        // is never taken for the new one.
        Phone.download(meteogram, "row=406&col=232");

        // Volume down from the first starred location wraps to the last one, Gdynia. Volume up
        // then steps forward in starring order, back to Warszawa and on to Wrocław.
        press(meteogram, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("Gdynia", meteogram.getTitle().toString());
        Phone.download(meteogram, "row=342&col=206");

        press(meteogram, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("Warszawa", meteogram.getTitle().toString());
        Phone.download(meteogram, "row=406&col=232");

        press(meteogram, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("Wrocław", meteogram.getTitle().toString());
        Phone.download(meteogram, "row=436&col=174");
    }

    private static void press(Activity activity, int key) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    @Test
    public void favouritesListsTheStarredNamesAndPickIsShown() {
        // Favourites lists names in starring order, not sorted: stars 6, 0, 2 give Szczecin,
        // Warszawa, Wrocław.
        for (int index : new int[] {6, 0, 2}) {
            Phone.model().getLocationIndex().toggleStar(index);
        }
        Phone phone = new Phone();
        Activity meteogram = phone.screen(WebNoLegendActivity.class, 0);
        phone.drawer(meteogram, 2);

        FavouritesActivity favourites = phone.screen(FavouritesActivity.class, 2);
        ListView list = favourites.getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Szczecin", list.getAdapter().getItem(0));
        assertEquals("Warszawa", list.getAdapter().getItem(1));
        assertEquals("Wrocław", list.getAdapter().getItem(2));

        // Picking a favourite finishes the screen, and the loader reopens the meteogram on that
        // location.
        shadowOf(list).performItemClick(2);
        phone.back(favourites);

        assertEquals("Wrocław", phone.screen(WebNoLegendActivity.class, 0).getTitle().toString());
    }

    @Test
    public void favouritesIsEmptyOnceTheLastStarIsRemoved() {
        Phone.model().getLocationIndex().toggleStar(0);
        Phone phone = new Phone();
        // The star is removed only after the loader has chosen the meteogram, so favourites then
        // opens with an empty list.
        Phone.model().getLocationIndex().toggleStar(0);
        phone.drawer(phone.screen(WebNoLegendActivity.class, 0), 2);

        assertEquals(0, phone.screen(FavouritesActivity.class, 2).getListView().getAdapter().getCount());
    }

    @Test
    public void backOnTheMeteogramClosesTheApp() {
        Phone.model().getLocationIndex().toggleStar(0);
        Phone phone = new Phone();
        Activity meteogram = phone.screen(WebNoLegendActivity.class, 0);

        // Back finishes the meteogram with RESULT_CANCELED, and the loader takes that as the cue
        // to finish itself.
        press(meteogram, KeyEvent.KEYCODE_BACK);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(meteogram).getResultCode());
        phone.back(meteogram);

        assertTrue(phone.loader.get().isFinishing());
    }
}

/*
 * Robolectric tests of the settings screen, the forced meteogram language, the location name on
 * the title bar and the about screen. Each screen is reached through the drawer of the screen the
 * loader has started. Stored settings are checked through a new MeteoModel, which reads them from
 * storage rather than from the shared model.
 */
package com.meldatro.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.meldatro.meteo.activity.AboutActivity;
import com.meldatro.meteo.activity.NoLocationActivity;
import com.meldatro.meteo.activity.SettingsActivity;
import com.meldatro.meteo.activity.WebNoLegendActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 12 to 15: settings, the forced language, the location name on the title bar, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

    /**
     * Picks a drawer item and returns the screen that the loader starts for it, checked for its
     * class and request code.
     */
    private static <T extends Activity> T fromDrawer(Phone phone, Activity screen, int item, Class<T> type, int requestCode) {
        phone.drawer(screen, item);
        return phone.screen(type, requestCode);
    }

    /**
     * The language spinner is enabled exactly when the force checkbox is ticked, so both are
     * checked against the same flag.
     */
    private static void assertForm(Activity settings, boolean force, int language, boolean name) {
        assertEquals(force, ((CheckBox) settings.findViewById(R.id.settingsForceLanguageCheckBox)).isChecked());
        assertEquals(force, settings.findViewById(R.id.settingsForceLanguageSpinner).isEnabled());
        assertEquals(language, ((Spinner) settings.findViewById(R.id.settingsForceLanguageSpinner)).getSelectedItemPosition());
        assertEquals(name, ((CheckBox) settings.findViewById(R.id.settingsShowLocationNameOnTitleBarCheckBox)).isChecked());
    }

    private static void assertStored(boolean force, String language, boolean name) {
        MeteoSettings stored = new MeteoModel(RuntimeEnvironment.getApplication()).getMeteoSettings();
        assertEquals(force, stored.isForceLocale());
        assertEquals(language, stored.getLocaleToForce());
        assertEquals(name, stored.isShowLocationNameOnTitleBar());
    }

    @Test
    public void settingsSaveCancelAndDefaults() {
        Phone phone = new Phone();
        Activity settings = fromDrawer(phone, phone.screen(NoLocationActivity.class, 0), 3, SettingsActivity.class, 2);
        // The defaults: language not forced, the first language selected and the location name
        // shown.
        assertForm(settings, false, 0, true);

        settings.findViewById(R.id.settingsForceLanguageCheckBox).performClick();
        assertTrue(settings.findViewById(R.id.settingsForceLanguageSpinner).isEnabled());
        ((Spinner) settings.findViewById(R.id.settingsForceLanguageSpinner)).setSelection(1);
        settings.findViewById(R.id.settingsShowLocationNameOnTitleBarCheckBox).performClick();
        settings.findViewById(R.id.BaseSettingsSaveButton).performClick();
        phone.back(settings);

        // Spinner position 1 is stored as "pl", and Save writes all three values.
        assertStored(true, "pl", false);
        settings = fromDrawer(phone, phone.screen(NoLocationActivity.class, 0), 3, SettingsActivity.class, 2);
        assertForm(settings, true, 1, false);

        // Default resets only the form, and the cancel below shows that storage still holds the
        // saved values.
        settings.findViewById(R.id.BaseSettingsDefaultButton).performClick();
        assertForm(settings, false, 0, true);
        settings.findViewById(R.id.settingsForceLanguageCheckBox).performClick();
        assertTrue(settings.findViewById(R.id.settingsForceLanguageSpinner).isEnabled());
        settings.findViewById(R.id.settingsForceLanguageCheckBox).performClick();
        assertFalse(settings.findViewById(R.id.settingsForceLanguageSpinner).isEnabled());

        settings.findViewById(R.id.BaseSettingsCancelButton).performClick();
        phone.back(settings);
        assertStored(true, "pl", false);
        // With no current location, the loader goes back to the NoLocation screen.
        phone.screen(NoLocationActivity.class, 0);
    }

    @Test
    public void forcedLanguageAsksForThePolishMeteogram() throws Exception {
        // This class starts no site for each test, so this test starts its own and stops it.
        HttpServer site = Phone.forecastSite();
        try {
            Phone.model().getMeteoSettings().setForceLocale(true);
            Phone.model().getMeteoSettings().setLocaleToForce("pl");
            Phone.model().getLocationIndex().toggleStar(0);

            Activity meteogram = new Phone().screen(WebNoLegendActivity.class, 0);

            // With the locale forced to "pl", the link asks for the Polish meteogram of Warszawa
            // at row 406, column 232.
            assertTrue(Phone.download(meteogram, "row=").contains("&row=406&col=232&lang=pl\""));
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void locationNameIsOnTheTitleBarOnlyWhileTheSettingIsOn() {
        Phone.model().getMeteoSettings().setShowLocationNameOnTitleBar(false);
        Phone.model().getLocationIndex().toggleStar(0);
        Phone phone = new Phone();
        Activity meteogram = phone.screen(WebNoLegendActivity.class, 0);
        assertNotEquals("Warszawa", meteogram.getTitle().toString());

        Phone.model().getMeteoSettings().setShowLocationNameOnTitleBar(true);
        // The setting is read when a meteogram opens, so a new one, reached through drawer item 0,
        // shows Warszawa.
        meteogram = fromDrawer(phone, meteogram, 0, WebNoLegendActivity.class, 0);
        assertEquals("Warszawa", meteogram.getTitle().toString());
    }

    @Test
    public void aboutShowsTheChangelogTheHomepageAndQuickShare() {
        Phone phone = new Phone();
        Activity about = fromDrawer(phone, phone.screen(NoLocationActivity.class, 0), 4, AboutActivity.class, 1);

        about.findViewById(R.id.aboutChangelogButton).performClick();
        // The changelog button opens the same changelog dialog that is shown at start.
        Phone.closeChangelog();

        about.findViewById(R.id.abautHomepage).performClick();
        // The homepage button starts a view intent for the forecast site instead of showing the
        // page inside the app.
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.meteo.pl/", browser.getDataString());

        about.findViewById(R.id.aboutQuickShare).performClick();
        AlertDialog quickShare = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(quickShare.isShowing());
        // Quick share shows a dialog with the QR drawable as its icon, and its positive button
        // closes it.
        assertEquals(R.drawable.meteoqr, shadowOf(quickShare).getIconId());
        quickShare.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quickShare.isShowing());
    }
}

/*
 * Robolectric tests of start-up: the model the launcher builds, the changelog at first start, the
 * way from NoLocation to the picker and every drawer item.
 */
package com.meldatro.meteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.meldatro.meteo.activity.AboutActivity;
import com.meldatro.meteo.activity.FilteringAllLocationsActivity;
import com.meldatro.meteo.activity.NoLocationActivity;
import com.meldatro.meteo.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 1 to 4: start, the changelog at start, the way to the location picker, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherBuildsTheModelAndStartsTheNoLocationScreen() {
        Phone phone = new Phone();

        // The launcher loads twelve locations, with index 0 Warszawa and index 1 Kraków. With none
        // starred it leaves the current location null and starts NoLocation with request 0.
        assertEquals(12, Phone.model().getLocationIndex().Count());
        assertEquals("Warszawa", Phone.model().getLocationIndex().getLocation(0).getName());
        assertEquals("Kraków", Phone.model().getLocationIndex().getLocation(1).getName());
        assertNull(Phone.model().getCurrentLocation());
        phone.screen(NoLocationActivity.class, 0);
    }

    @Test
    public void changelogShowsOncePerVersion() {
        Phone phone = new Phone();
        phone.screen(NoLocationActivity.class, 0);

        // Closing the changelog records that it was seen, so after the dialog record is reset a
        // second start shows none.
        Phone.closeChangelog();

        ShadowAlertDialog.reset();
        new Phone().screen(NoLocationActivity.class, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void changelogShowsEveryButtonItIsGiven() {
        Activity noLocation = new Phone().screen(NoLocationActivity.class, 0);
        // The button descriptions map, in order, to the positive and then the negative button.
        ChangelogDialog.doChangelogDialog(noLocation, "changelog.html", Arrays.asList(
                new ChangelogPopupButtonDescripton("Close", null), new ChangelogPopupButtonDescripton("Later", null)));

        AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close", changelog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", changelog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void noLocationButtonLeadsToTheLocationPicker() {
        Phone phone = new Phone();
        Activity noLocation = phone.screen(NoLocationActivity.class, 0);

        // The button finishes the screen, and the loader then starts the picker with request 2.
        noLocation.findViewById(R.id.GoToLocationButton).performClick();
        phone.back(noLocation);

        assertNotNull(phone.screen(FilteringAllLocationsActivity.class, 2));
    }

    @Test
    public void drawerChoiceGetsTheLauncherToStartThatScreen() {
        // without a current location the loader shows NoLocation for the meteogram and favourites
        List<Class<? extends Activity>> screens = Arrays.asList(NoLocationActivity.class,
                FilteringAllLocationsActivity.class, NoLocationActivity.class, SettingsActivity.class, AboutActivity.class);
        // Request codes the loader uses for each item: 0 for NoLocation, 2 for the picker and
        // settings, and 1 for about.
        List<Integer> requestCodes = Arrays.asList(0, 2, 0, 2, 1);
        Phone phone = new Phone();
        Activity current = phone.screen(NoLocationActivity.class, 0);
        for (int item = 0; item < screens.size(); item++) {
            phone.drawer(current, item);
            current = phone.screen(screens.get(item), requestCodes.get(item));
            // Every other screen is left through drawer item 0, which leads to NoLocation again,
            // so each turn starts from the same screen.
            if (!(current instanceof NoLocationActivity)) {
                phone.drawer(current, 0);
                current = phone.screen(NoLocationActivity.class, 0);
            }
        }
    }
}

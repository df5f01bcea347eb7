/*
 * Tests of the starred-location list, the forecast page parser and the view-type lookup, run
 * without the Robolectric runner.
 */
package com.meldatro.meteo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.meldatro.meteo.data.Location;
import com.meldatro.meteo.data.MeteogramViewType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on: the starred list, the forecast page's parsing, the view type. */
public class RulesTest {

    /**
     * Builds ten locations whose id is one more than their index, so results can tell indexes from
     * ids: L4 sits at index 4 but has id 5.
     */
    private static LocationIndex index() {
        List<Location> locations = new ArrayList<Location>();
        for (int i = 0; i < 10; i++) {
            locations.add(new Location(i + 1, "L" + i, i, i));
        }
        return new LocationIndex(locations);
    }

    @Test
    public void starredListKeepsStarringOrderAndRemovesByLocation() {
        LocationIndex index = index();
        index.toggleStar(4);
        index.toggleStar(9);
        index.toggleStar(1);
        index.toggleStar(9);

        // Toggling 9 a second time drops it and leaves the others in starring order, and starred
        // position 1 resolves to L1.
        assertArrayEquals(new Integer[] {4, 1}, index.getStaredLocationList());
        assertEquals(Arrays.asList("L4", "L1"), index.getStaredLocationNameList());
        assertEquals("L1", index.getLocationByStaredLocationIndex(1).getName());
    }

    @Test
    public void starredListSerializesWithBarsAndEmptyInputKeepsIt() {
        LocationIndex index = index();
        assertEquals("", index.serializeStared());
        index.toggleStar(3);
        index.toggleStar(7);
        assertEquals("3|7", index.serializeStared());

        // Null or empty input leaves the list as it is, while a non-empty string replaces it in
        // the order given.
        index.deserializeStared(null);
        index.deserializeStared("");
        assertArrayEquals(new Integer[] {3, 7}, index.getStaredLocationList());

        index.deserializeStared("8|2|5");
        assertArrayEquals(new Integer[] {8, 2, 5}, index.getStaredLocationList());
    }

    @Test
    public void forecastPageIsParsedIntoTheRunDate() {
        ScrapperProps props = MeteoParamScrapper.parseString(
                "var UM_SYYYY=\"2026\"; var UM_SMM=\"05\"; var UM_SDD=\"09\"; var UM_SST=\"18\"; var X=\"1\";");
        // Year, month, day and run hour are joined into one string, and the unknown variable X is
        // ignored.
        assertEquals("2026050918", props.getConcatenatedProps());

        ScrapperProps lacking = MeteoParamScrapper.parseString("var UM_SYYYY=\"2026\"; var UM_SMM=\"05\";");
        assertEquals("2026", lacking.getYYYY());
        // Variables missing from the page stay null rather than failing the parse.
        assertNull(lacking.getDD());
        assertNull(lacking.getTT());

        // Null input yields the shared Empty object itself, not a new one.
        assertSame(ScrapperProps.Empty, MeteoParamScrapper.parseString(null));
    }

    @Test
    public void unknownViewTypeIdFallsBackToNoLegend() {
        assertSame(MeteogramViewType.WebLegend, MeteogramViewType.fromId(2));
        assertSame(MeteogramViewType.WebNoLegend, MeteogramViewType.fromId(0));
        // Any id other than a known one, here 3, falls back to the view without a legend.
        assertSame(MeteogramViewType.WebNoLegend, MeteogramViewType.fromId(3));
    }
}

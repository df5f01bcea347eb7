/*
 * Builds a page holding only the meteogram image for the model's current location, with no legend.
 * The image URL takes the forecast parameter from the scraped properties, the location's Y as row
 * and X as col, and "pl" or "en" from the device locale.
 */
package com.meldatro.meteo.activity;

import com.meldatro.meteo.MeteoApplication;
import com.meldatro.meteo.R;
import com.meldatro.meteo.ScrapperProps;
import com.meldatro.meteo.data.ILocation;

public class WebNoLegendActivity extends WebBaseActivity {

    /**
     * Single-cell HTML table with zero margins; its one %s receives the meteogram image URL.
     */
    private final String content = "<html><body leftmargin=\"0px\" topmargin=\"0px\" marginwidth=\"0px\" marginheight=\"0px\" >" +
            "<table border=\"0\" cellpadding=\"1\" cellspacing=\"0\">" +
            "<tr><td><img src=\"%s\"  /></td></table>" +
            "</body></html>";

    @Override
    protected String generateWebViewHTML(ScrapperProps props) {

        ILocation currentLocation = ((MeteoApplication) getApplication()).getModel().getCurrentLocation();
        // language
        String language = "en";
        String appLanguage =getBaseContext()
                .getResources().getConfiguration().locale.getLanguage().toLowerCase();
        // Only Polish is passed through as is; every other device language requests English.
        if (appLanguage.equals("pl")) {
            language = "pl";
        }

        String meteogramSrc = String.format("http://www.meteo.pl/um/metco/mgram_pict.php?ntype=0u&fdate=%s&row=%s&col=%s&lang=%s",
                props.getConcatenatedProps(), currentLocation.getY(), currentLocation.getX(), language);
        return String.format(content,
                meteogramSrc);
    }

    @Override
    int getLayoutID() {
        return R.layout.web_layout;
    }
}

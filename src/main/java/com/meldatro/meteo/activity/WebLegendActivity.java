/*
 * Builds a page with the legend image beside the meteogram image for the model's current location.
 * The language, Polish or English, comes from the device locale configuration. The forecast
 * parameter comes from the scraped properties, and the location's Y and X go in as row and col.
 */
package com.meldatro.meteo.activity;

import com.meldatro.meteo.MeteoApplication;
import com.meldatro.meteo.R;
import com.meldatro.meteo.ScrapperProps;
import com.meldatro.meteo.data.ILocation;

public class WebLegendActivity extends WebBaseActivity {

    /**
     * Two-cell HTML table with zero margins; the first %s takes the legend URL and the second the
     * meteogram URL.
     */
    private final String content = "<html><body leftmargin=\"0px\" topmargin=\"0px\" marginwidth=\"0px\" marginheight=\"0px\" >" +
            "<table border=\"0\" cellpadding=\"1\" cellspacing=\"0\">" +
            "<tr><td><img src=\"%s\"  /></td>" +
            "<td><img src=\"%s\"  /></td></tr>" +
            "</table>" +
            "</body></html>";

    @Override
    protected String generateWebViewHTML(ScrapperProps props) {

        ILocation currentLocation = ((MeteoApplication) getApplication()).getModel().getCurrentLocation();
        // language
        String language = "en";
        String appLanguage = getBaseContext()
                .getResources().getConfiguration().locale.getLanguage().toLowerCase();
        // Any device language other than Polish falls back to English for both images.
        if (appLanguage.equals("pl")) {
            language = "pl";
        }

        String legendSrc = String.format("http://www.meteo.pl/um/metco/leg_um_%s.png", language);
        String meteogramSrc = String.format("http://www.meteo.pl/um/metco/mgram_pict.php?ntype=0u&fdate=%s&row=%s&col=%s&lang=%s",
                props.getConcatenatedProps(), currentLocation.getY(), currentLocation.getX(), language);
        return String.format(content,
                legendSrc,
                meteogramSrc);
    }

    @Override
    int getLayoutID() {
        return R.layout.web_layout;
    }
}

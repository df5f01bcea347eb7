/*
 * Keeps the user's display preferences (forced locale and whether to apply it, location name on
 * the title bar, meteogram view type) in fields initialised to the public defaults. SettingsBase
 * calls readSettings to replace them from the METEO_SETTINGS preferences file and WriteSettings to
 * store them back, each value under its own key. The view type is stored as its integer id. Until
 * loadPreferences runs, the getters return the defaults.
 */
package com.meldatro.meteo;

import android.content.SharedPreferences;

import com.meldatro.meteo.data.MeteogramViewType;

public final class MeteoSettings extends SettingsBase 
{
    public static final MeteogramViewType DEFAULT_VIEW_TYPE = MeteogramViewType.WebNoLegend;

    public static final String DEFAULT_FORCED_LOCALE = "en";
    public static final boolean DEFAULT_FORCE_LOCALE = false;
    public static final boolean DEFAULT_SHOW_LOCATION_NAME_ON_TITLEBAR = true;

    private static final String METEO_FILENAME = "METEO_SETTINGS";

    private static final String FORCED_LOCALE_TAG = "FORCED_LOCALE";
    private static final String FORCE_LOCALE_TAG = "FORCE_LOCALE";
    private static final String SHOW_LOCATION_NAME_ON_TITLE_TAG = "SHOW_LOCATION_NAME_ON_TITLEBAR";
    private static final String VIEW_TYPE_TAG = "VIEW_TYPE";

    private boolean _forceLocale = DEFAULT_FORCE_LOCALE;
    private String _localeToForce = DEFAULT_FORCED_LOCALE;
    private boolean _showLocationNameOnTitleBar = DEFAULT_SHOW_LOCATION_NAME_ON_TITLEBAR;
    private MeteogramViewType _viewType = DEFAULT_VIEW_TYPE;

    public MeteogramViewType getViewType()
    {
        return _viewType;
    }

    public void setViewType(MeteogramViewType viewType)
    {
        _viewType = viewType;
    }

    public boolean isForceLocale()
    {
        return _forceLocale;
    }

    public void setForceLocale(boolean forceLocale)
    {
        _forceLocale = forceLocale;
    }

    public String getLocaleToForce()
    {
        return _localeToForce;
    }

    public void setLocaleToForce(String localeToForce)
    {
        _localeToForce = localeToForce;
    }
    
    public boolean isShowLocationNameOnTitleBar(){
    	return _showLocationNameOnTitleBar;
    }
    
    public void setShowLocationNameOnTitleBar(boolean showLocationNameOnTitleBar){
    	_showLocationNameOnTitleBar = showLocationNameOnTitleBar;
    }

	@Override
	protected String getSettingsFilename() {
		return METEO_FILENAME;
	}

	@Override
	protected void readSettings(SharedPreferences preferences) {
		// A key missing from the file, as on first run, yields the matching default, so a fresh
		// install reads "en", false, true and WebNoLegend.
		_localeToForce = preferences.getString(FORCED_LOCALE_TAG, DEFAULT_FORCED_LOCALE);
		_forceLocale = preferences.getBoolean(FORCE_LOCALE_TAG, DEFAULT_FORCE_LOCALE);
		_showLocationNameOnTitleBar = preferences.getBoolean(SHOW_LOCATION_NAME_ON_TITLE_TAG, DEFAULT_SHOW_LOCATION_NAME_ON_TITLEBAR);
		// The view type is read as an int id, falling back to the default's id, and turned back
		// into an enum value by fromId.
		_viewType = MeteogramViewType.fromId(preferences.getInt(VIEW_TYPE_TAG, DEFAULT_VIEW_TYPE.getId()));
	}

	@Override
	protected void WriteSettings(SharedPreferences.Editor editor) {
		editor.putString(FORCED_LOCALE_TAG, _localeToForce);
    	editor.putBoolean(FORCE_LOCALE_TAG, _forceLocale);
    	editor.putBoolean(SHOW_LOCATION_NAME_ON_TITLE_TAG, _showLocationNameOnTitleBar);
    	// Only puts values into the editor; SavePreferences commits them.
    	editor.putInt(VIEW_TYPE_TAG, _viewType.getId());
	}
}

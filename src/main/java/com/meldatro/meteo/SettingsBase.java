/*
 * Template for settings kept in a private SharedPreferences file whose name the subclass supplies.
 * Loading hands the preferences to readSettings, and saving hands an editor to WriteSettings and
 * then commits it.
 */
package com.meldatro.meteo;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SettingsBase implements ISettings {

	@Override
	public void loadPreferences(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(getSettingsFilename(),
				Context.MODE_PRIVATE);

		readSettings(preferences);
	}
	
	@Override
	public void SavePreferences(Context context)
    {
    	SharedPreferences preferences = context.getSharedPreferences(getSettingsFilename(), Context.MODE_PRIVATE);

    	SharedPreferences.Editor editor = preferences.edit();
    	
    	WriteSettings(editor);
    
    	// commit writes synchronously and returns a success flag, which is ignored here.
    	editor.commit();
    }

    /**
     * Returns settings filename.
     */
	protected abstract String getSettingsFilename();

	protected abstract void readSettings(SharedPreferences preferences);

	protected abstract void WriteSettings(SharedPreferences.Editor editor);
}

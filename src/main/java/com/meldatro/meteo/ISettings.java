/*
 * Contract for settings that are loaded from and saved to a Context.
 */
package com.meldatro.meteo;

import android.content.Context;

public interface ISettings
{
	void loadPreferences(Context context);
	void SavePreferences(Context context);
}

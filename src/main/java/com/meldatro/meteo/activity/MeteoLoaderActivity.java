package com.meldatro.meteo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meldatro.meteo.MeteoApplication;
import com.meldatro.meteo.data.AppState;

import java.util.Locale;

/*
 * Main application activity. All problems with activity creation, appearance 
 * and disappearance are handled here. 
 * 
 * Major advantage of this activity is that all information necessary to perform
 * control action stored in Application class so information survives activity
 * recreation caused by screen rotation.
 */

public class MeteoLoaderActivity extends Activity {
	private Intent location;
	private Intent favourites;
	private Intent settings;
	private Intent webLegend;
	private Intent webNoLegend;
	private Intent noLocation;
	private Intent about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		about = new Intent(this, AboutActivity.class);
		location = new Intent(this, FilteringAllLocationsActivity.class);
		favourites = new Intent(this, FavouritesActivity.class);
		noLocation = new Intent(this, NoLocationActivity.class);
		settings = new Intent(this, SettingsActivity.class);
		webLegend = new Intent(this, WebLegendActivity.class);
		webNoLegend = new Intent(this, WebNoLegendActivity.class);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		TranslateReturnCode(requestCode, resultCode, data);
	}
	
	/**
	 * Request code 0 comes from the meteogram and no-location screens. Codes 1 and 2 come from
	 * about, location, favourites and settings.
	 */
	private void TranslateReturnCode(int requestCode, int resultCode, Intent data)
	{
		// Request code 0 marks meteogram and no-location activities
		if(requestCode == 0) {
			// The result code tells the back key from a drawer choice.
			switch(resultCode)
			{
			// onResume runs after this result, sees Closing, resets the state to MeteogramView and
			// finishes.
			case RESULT_CANCELED:
				// The back key finished the screen without a result.
				((MeteoApplication)getApplication()).getModel().setApplicationStatus(
						AppState.Closing
						);
				break;
			// RESULT_FIRST_USER and any other result code leave the state unchanged, so the same
			// screen starts again on resume.
			case RESULT_FIRST_USER:
				
			    break;
			}
		}
		else
		{
			// A return from about, location, favourites or settings always leads back to the
			// meteogram view.
			if(((MeteoApplication)getApplication()).getModel().getApplicationStatus() != AppState.MeteogramView)
			{
				((MeteoApplication)getApplication()).getModel().setApplicationStatus(
						AppState.MeteogramView
						);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// The forced locale is applied before any child activity starts, so that activity loads
		// its resources in that locale.
		if (((MeteoApplication)getApplication()).getModel().getMeteoSettings().isForceLocale())
		{
			Locale locale = new Locale(
					((MeteoApplication)getApplication()).getModel().getMeteoSettings().getLocaleToForce()
					); 
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		// Each resume starts exactly one child activity chosen by the stored state. The only
		// exception is Closing, which finishes instead.
		switch (((MeteoApplication)getApplication()).getModel().getApplicationStatus())
		{
		case MeteogramView:
				if(((MeteoApplication)getApplication()).getModel().getCurrentLocation() == null)
				{
					startActivityForResult(noLocation, 0);
					break;
				}
				
				// Any other view type starts nothing.
				switch(((MeteoApplication)getApplication()).getModel().getMeteoSettings().getViewType())
				{
				case WebNoLegend:
					startActivityForResult(webNoLegend, 0);
					break;
				case WebLegend:
					startActivityForResult(webLegend, 0);
					break;
				}
			break;
		case About:
			startActivityForResult(about, 1);
			break;
		case Location:
			startActivityForResult(location, 2);
			break;
		case Closing:
			((MeteoApplication)getApplication()).getModel().setApplicationStatus(
					AppState.MeteogramView
					);
			finish();
			break;
		case Favourites:
			// With no current location, favourites sends the user to the no-location screen
			// instead.
			if(((MeteoApplication)getApplication()).getModel().getCurrentLocation() == null)
			{
				startActivityForResult(noLocation, 0);
				break;
			}
			startActivityForResult(favourites, 2);
			break;
		case Settings:
			startActivityForResult(settings, 2);
			break;
		}
	}
}

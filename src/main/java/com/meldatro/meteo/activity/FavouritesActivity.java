/*
 * Lists the starred location names. A tap makes that location current in the application model and
 * closes the screen.
 */
package com.meldatro.meteo.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldatro.meteo.MeteoApplication;

public class FavouritesActivity extends ListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		 // The adapter is rebuilt on each resume so that stars changed elsewhere show up here.
		 setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ((MeteoApplication)getApplication()).getModel().getLocationIndex().getStaredLocationNameList().toArray(new String[0])));  
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row position is used directly as the starred index, both for the location lookup and
		// for the stored favourite index.
		super.onListItemClick(l, v, position, id);
		((MeteoApplication)getApplication()).getModel().setCurrentLocation(
				((MeteoApplication)getApplication()).getModel().getLocationIndex().getLocationByStaredLocationIndex(position));
		((MeteoApplication)getApplication()).getModel().setFavouriteLocationIndex(position);
		finish();
	}
}

package com.meldatro.meteo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldatro.meteo.MeteoApplication;
import com.meldatro.meteo.R;
import com.meldatro.meteo.data.AppState;

/**
 * Shows the screen's own layout beside a drawer listing the screens. A choice is handed back to
 * MeteoLoaderActivity, which starts the chosen screen.
 */
public abstract class BaseDrawerActivity extends Activity {

	/**
	 * The screens in the order of the drawerItems labels.
	 */
	private static final AppState[] DRAWER_STATES = {
			AppState.MeteogramView, AppState.Location, AppState.Favourites, AppState.Settings, AppState.About };

	abstract int getLayoutID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_layout);
		LayoutInflater.from(this).inflate(getLayoutID(), (ViewGroup) findViewById(R.id.drawerContent));

		ListView drawerList = (ListView) findViewById(R.id.drawerList);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.drawerItems)));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				returnResult(DRAWER_STATES[position]);
			}
		});
	}

	/**
	 * Stores the chosen state in the model and finishes with RESULT_FIRST_USER, so the loader starts
	 * that screen.
	 */
	public void returnResult(AppState state) {
		((MeteoApplication) getApplication()).getModel().setApplicationStatus(state);
		setResult(RESULT_FIRST_USER);
		finish();
	}
}

/*
 * Meteogram screen that the loader starts when no location is current. Its single button passes
 * AppState.Location to returnResult, and it inherits the volume-key and changelog handling of the
 * other meteogram screens.
 */
package com.meldatro.meteo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meldatro.meteo.R;
import com.meldatro.meteo.data.AppState;

public class NoLocationActivity extends BaseMeteogramActivity implements View.OnClickListener {

	@Override
	int getLayoutID() {
		return R.layout.nolocation_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button goToLocationButton = (Button)findViewById(R.id.GoToLocationButton);
		goToLocationButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		returnResult(AppState.Location);
	}

}

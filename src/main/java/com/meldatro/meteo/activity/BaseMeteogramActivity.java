/*
 * Base for meteogram screens. It gives the changelog a localized close button and starts a
 * meteogram download on the first resume of each instance, or whenever the model flags the
 * location as changed. The volume keys step through the starred locations. All location state
 * lives in the application's model, so a switch here updates the favourite index and current
 * location there before the download and the title refresh.
 */
package com.meldatro.meteo.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldatro.meteo.ChangelogPopupButtonDescripton;
import com.meldatro.meteo.MeteoApplication;
import com.meldatro.meteo.R;
import com.meldatro.meteo.data.ILocation;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseMeteogramActivity extends ChangelogStartupActivityBase {

	/**
	 * This flag belongs to each instance, so a recreated activity downloads again on its first
	 * resume.
	 */
	private boolean firstRun = true;
	

	protected List<ChangelogPopupButtonDescripton> generateChangelogButtons()
	{
		List<ChangelogPopupButtonDescripton> buttons = new LinkedList<ChangelogPopupButtonDescripton>();
		buttons.add(new ChangelogPopupButtonDescripton(getString(R.string.changelogClose), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}));
		return buttons;
	}
	
	protected String getChangelogFilename()
	{
		return getString(R.string.changelogFilename);
	}
	
	
	protected synchronized void DownloadMeteogram() {
		
	}

	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		
		// While the model has no location index, every key is reported as handled and none reaches
		// the superclass.
		if(((MeteoApplication)getApplication()).getModel().getLocationIndex() == null)
		{
			retValue = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			int i = ((MeteoApplication)getApplication()).getModel().getFavouriteLocationIndex();
			// Volume down steps back and wraps around: with three starred locations, index 0
			// becomes 2 and index 2 becomes 1.
			if(i <= 0)
				i = ((MeteoApplication)getApplication()).getModel().getLocationIndex().getStaredLocationList().length - 1;
			else
				--i;
			((MeteoApplication)getApplication()).getModel().setFavouriteLocationIndex(i);
			((MeteoApplication)getApplication()).getModel().setCurrentLocation(((MeteoApplication)getApplication()).getModel().getLocationIndex().getLocationByStaredLocationIndex(i));

			// The download and the title both use the location just stored in the model.
			DownloadMeteogram();
			setTitle();
			retValue = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			int i = ((MeteoApplication)getApplication()).getModel().getFavouriteLocationIndex();
			// Volume up steps forward and wraps around: with three starred locations, index 2
			// becomes 0 and index 0 becomes 1.
			if(i >= ((MeteoApplication)getApplication()).getModel().getLocationIndex().getStaredLocationList().length - 1)
				i = 0;
			else 
				++i;
			((MeteoApplication)getApplication()).getModel().setFavouriteLocationIndex(i);
			((MeteoApplication)getApplication()).getModel().setCurrentLocation(((MeteoApplication)getApplication()).getModel().getLocationIndex().getLocationByStaredLocationIndex(i));
			DownloadMeteogram();
			setTitle();
			retValue = true;
		}
		else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		setTitle();
		
		super.onResume();
		
		// Only the first resume of this instance or a changed location triggers a download; other
		// resumes start none.
		if(((MeteoApplication)getApplication()).getModel().getLocationDirtyFlag() || firstRun)
		{
			firstRun = false;
			DownloadMeteogram();
		}
	}
	
	/**
	 * The title is left unchanged when there is no current location, the location has no name or
	 * the setting to show it on the title bar is off.
	 */
	private void setTitle()
	{
		ILocation location = ((MeteoApplication)getApplication()).getModel().getCurrentLocation();
		if(location != null && ((MeteoApplication)getApplication()).getModel().getMeteoSettings().isShowLocationNameOnTitleBar())
			if(location.getName()!=null)
				setTitle(location.getName());
	}

	

}

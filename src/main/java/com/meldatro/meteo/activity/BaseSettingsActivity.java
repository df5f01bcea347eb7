/*
 * Shared frame for settings screens: a fixed layout with save, cancel and default buttons, plus a
 * scroll area into which each subclass's own layout is inflated. Subclasses supply the hosted
 * layout, the button labels, the reactions to clicks and the two conversions between the view and
 * the stored settings. On every resume the labels are set again and the subclass refills the view
 * from settings.
 */
package com.meldatro.meteo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.meldatro.meteo.R;

/*
 * All settings classes should extend this class. It results in unified
 * interface and easier UI designing.
 */
public abstract class BaseSettingsActivity extends BaseDrawerActivity{
	
	
	private Button saveButton;
	private Button cancelButton;
	private Button defaultButton;

	private MainButtonsOnClickHandler mainButtonsOnClickHandler;
	private ScrollView settingsScrollHost;
	
	abstract protected void updateSettingsFromView();
	
	/*
	 * Dispatches clicks on the save, cancel and default buttons
	 */
	private class MainButtonsOnClickHandler implements View.OnClickListener
	{
		public void onClick(View v) {
			// One handler serves all three buttons and tells them apart by comparing the clicked
			// view with the stored references.
			if(v.equals(saveButton))
				onSaveButton();
			else if(v.equals(cancelButton))
				onCancelButton();
			else if(v.equals(defaultButton))
				onDefaultButton();
		}
	}
	
	protected abstract void onSaveButtonClicked();

	protected abstract void onCancelButtonClicked();

	protected abstract void onDefaultButtonClicked();
	
	protected abstract String getSaveButtonLabel();
	protected abstract String getCancelButtonLabel();
	protected abstract String getDefaultButtonLabel();
	
	@Override
	int getLayoutID() {
		return R.layout.base_settings_layout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        saveButton = (Button)findViewById(R.id.BaseSettingsSaveButton);
        cancelButton = (Button)findViewById(R.id.BaseSettingsCancelButton);
        defaultButton = (Button)findViewById(R.id.BaseSettingsDefaultButton);

        mainButtonsOnClickHandler = new MainButtonsOnClickHandler();
        
        saveButton.setOnClickListener(mainButtonsOnClickHandler);
        cancelButton.setOnClickListener(mainButtonsOnClickHandler);
        defaultButton.setOnClickListener(mainButtonsOnClickHandler);
        
        // Add activity custom view
        settingsScrollHost = (ScrollView)findViewById(R.id.SettingsScrollHost);
        
        LayoutInflater inf = LayoutInflater.from(this);
        // Inflating with the scroll view as root attaches the hosted layout to it. A ScrollView
        // accepts only one direct child, so SettingsScrollHost must be empty in the base layout.
        inf.inflate(getHostedLayoutId(), settingsScrollHost);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Labels are set on each resume rather than once, and the view is refilled from settings
		// only after the buttons are ready.
		saveButton.setText(getSaveButtonLabel());
        cancelButton.setText(getCancelButtonLabel());
        defaultButton.setText(getDefaultButtonLabel());
		updateViewFromSettings();
	}
	
	private void onSaveButton()
	{
		onSaveButtonClicked();
	}
	
	private void onCancelButton()
	{
		onCancelButtonClicked();
	}
	
	private void onDefaultButton()
	{
		onDefaultButtonClicked();
	}
	
	abstract protected void updateViewFromSettings();

	abstract protected int getHostedLayoutId();
}

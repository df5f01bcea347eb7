/*
 * Lets the user edit three application settings: forcing a locale, which locale to force, and
 * whether location names appear on the title bar. The base settings activity supplies the hosted
 * layout and the Cancel, Default and Save buttons, which call back into the overrides here. The
 * form is filled from and written to the settings object held by the application model. Save
 * copies the form into that object, persists it and closes; Cancel closes without writing
 * anything; Default only resets the form, so nothing changes until Save is pressed.
 */
package com.meldatro.meteo.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.meldatro.meteo.MeteoApplication;
import com.meldatro.meteo.MeteoSettings;
import com.meldatro.meteo.R;

/**
 * Settings activity.
 */
public class SettingsActivity extends BaseSettingsActivity
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Both checkboxes share this activity as their checked-change listener, so onCheckedChanged
     * must tell them apart by identity.
     */
    private CheckBox _forceLocaleCheckBox;
    private Spinner _localeToForceSpinner;
    private CheckBox _showLocationNamesOnTitleBarCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // update UI
        _forceLocaleCheckBox = (CheckBox) findViewById(R.id.settingsForceLanguageCheckBox);
        _localeToForceSpinner = (Spinner) findViewById(R.id.settingsForceLanguageSpinner);
        _showLocationNamesOnTitleBarCheckBox = (CheckBox) findViewById(R.id.settingsShowLocationNameOnTitleBarCheckBox);

        // bind events
        _forceLocaleCheckBox.setOnCheckedChangeListener(this);
        _showLocationNamesOnTitleBarCheckBox.setOnCheckedChangeListener(this);

    }

    /**
     * Events handling.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // force locale enable/disable
        if (buttonView.equals(_forceLocaleCheckBox)) {
            // The locale spinner is usable only while forcing is on; the title-bar checkbox falls
            // through with no effect.
            _localeToForceSpinner.setEnabled(isChecked);
        }

    }

    @Override
    protected String getCancelButtonLabel() {
        return getString(R.string.settingsCancelButtonLable);
    }

    @Override
    protected String getDefaultButtonLabel() {
        return getString(R.string.settingsDefaultButtonLabel);
    }

    @Override
    protected int getHostedLayoutId() {
        return R.layout.settings_layout;
    }

    @Override
    protected String getSaveButtonLabel() {
        return getString(R.string.settingsSaveButtonLabel);
    }

    @Override
    protected void onCancelButtonClicked() {
        finish();
    }

    /**
     * Set settings to default.
     */
    @Override
    protected void onDefaultButtonClicked() {

        // init form with defaults
        _forceLocaleCheckBox.setChecked(MeteoSettings.DEFAULT_FORCE_LOCALE);
        // Enabled state is set directly because setChecked notifies the listener only when the
        // checked state actually changes.
        _localeToForceSpinner.setEnabled(MeteoSettings.DEFAULT_FORCE_LOCALE);
        _showLocationNamesOnTitleBarCheckBox.setChecked(MeteoSettings.DEFAULT_SHOW_LOCATION_NAME_ON_TITLEBAR);

        // default language is english
        _localeToForceSpinner.setSelection(translateSettingsLanguageToLanguageIndex(MeteoSettings.DEFAULT_FORCED_LOCALE));

    }

    /**
     * Save settings.
     */
    @Override
    protected void onSaveButtonClicked() {

        // get settings
        updateSettingsFromView();

        // save settings
        ((MeteoApplication) getApplication()).getModel().getMeteoSettings().SavePreferences(this);

        finish();

    }

    @Override
    protected void updateSettingsFromView() {
        ((MeteoApplication) getApplication()).getModel().getMeteoSettings().setForceLocale(_forceLocaleCheckBox.isChecked());
        ((MeteoApplication) getApplication()).getModel().getMeteoSettings().setLocaleToForce(
                translateLanguageIndexToSettingsLanguage(_localeToForceSpinner.getSelectedItemPosition()));
        ((MeteoApplication) getApplication()).getModel().getMeteoSettings().setShowLocationNameOnTitleBar(
                _showLocationNamesOnTitleBarCheckBox.isChecked());
    }

    @Override
    protected void updateViewFromSettings() {

        // update view elements
        _forceLocaleCheckBox.setChecked(((MeteoApplication) getApplication()).getModel().getMeteoSettings().isForceLocale());

        _localeToForceSpinner.setEnabled(
                ((MeteoApplication) getApplication()).getModel().getMeteoSettings().isForceLocale());

        _localeToForceSpinner.setSelection(
                translateSettingsLanguageToLanguageIndex(
                        ((MeteoApplication) getApplication()).getModel().getMeteoSettings().getLocaleToForce()));

        _showLocationNamesOnTitleBarCheckBox.setChecked(
                ((MeteoApplication) getApplication()).getModel().getMeteoSettings().isShowLocationNameOnTitleBar());

    }

    private String translateLanguageIndexToSettingsLanguage(int language) {
        // Spinner position 1 maps to "pl"; every other position, including 0, maps to "en".
        return language == 1 ? "pl" : "en";
    }

    private int translateSettingsLanguageToLanguageIndex(String language) {
        // Inverse of the mapping above, case-insensitive: "PL" or "pl" gives 1, any other code
        // gives 0.
        return language.toLowerCase().equals("pl") ? 1 : 0;
    }
}

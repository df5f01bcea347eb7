/*
 * Creates the shared MeteoModel from the application context when the application starts, so
 * activities can reach it through getModel.
 */
package com.meldatro.meteo;

import android.app.Application;

public class MeteoApplication extends Application
{
    public MeteoModel getModel()
    {
        return _model;
    }

    private MeteoModel _model;
    
    @Override
    public void onCreate()
    {
        super.onCreate();

        _model = new MeteoModel(getApplicationContext());
    }
}

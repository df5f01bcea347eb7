/*
 * Holds app-wide state: settings, the location index built from a CSV asset, starred entries
 * restored from shared preferences, and the current and last shown location. The constructor runs
 * in a fixed order: settings are loaded, the index is built, then the starred list is read into
 * it, which needs the index to exist. The current location is chosen lazily from the starred list
 * on first request. The dirty flag compares it with whatever was last recorded through
 * setLastLocation.
 */
package com.meldatro.meteo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.meldatro.meteo.activity.FilteringAllLocationsActivity;
import com.meldatro.meteo.data.AppState;
import com.meldatro.meteo.data.ILocation;
import com.meldatro.meteo.data.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class MeteoModel {
    private MeteoSettings settings;
    private AppState applicationStatus;
    private LocationIndex locationIndex;
    private ILocation currentLocation;
    private ILocation lastLocation;

    // index of location in stared locations array
    private int favouriteLocationIndex;

    public MeteoModel(Context context) {
        settings = new MeteoSettings();
        applicationStatus = AppState.Initializing;
        
        locationIndex = null;
        currentLocation = null;
        favouriteLocationIndex = 0;
        lastLocation = null;

        setApplicationStatus(AppState.MeteogramView);

        settings.loadPreferences(context);

        setLocationSource(context);

        String serializedStared = null;

        // A failure opening the preferences is ignored, leaving serializedStared null, which
        // deserializeStared treats as nothing to restore.
        try
        {
        SharedPreferences preferences = context.getSharedPreferences(FilteringAllLocationsActivity.STARED_LOCATIONS_FILENAME, Context.MODE_PRIVATE);
        serializedStared = preferences.getString(FilteringAllLocationsActivity.STARED_ITEMS_KEY, null);
        }
        catch (Exception e)
        {
        }
        getLocationIndex().deserializeStared(serializedStared);
    }
    
    public MeteoSettings getMeteoSettings()
    {
        return settings;
    }

    public AppState getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(AppState applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    private void setLocationSource(DataBaseHelper dbHelper) {
    }

    private void setLocationSource(Context context) {
        List<Location> mylocations = new LinkedList<Location>();
        // If the asset cannot be opened or a read fails, the lines read so far, possibly none,
        // still form the index built after this block.
        try {
            InputStream inputStream = context.getAssets().open(
                    "locations.csv", AssetManager.ACCESS_UNKNOWN);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream));

            String line = null;

            try {
                while ((line = reader.readLine()) != null) {
                    // Each line is split on semicolons into an integer, a name and two more
                    // integers, so "12;Name;345;678" gives Location(12, "Name", 345, 678).
                    String[] RowData = line.split(";");
                    Location loc = new Location(Integer.parseInt(RowData[0]),
                            RowData[1], Integer.parseInt(RowData[2]),
                            Integer.parseInt(RowData[3]));
                    mylocations.add(loc);
                }
            } catch (IOException e) {
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e) {
        }
        locationIndex = new LocationIndex(mylocations);
    }

    public LocationIndex getLocationIndex() {
        return locationIndex;
    }

    public ILocation getCurrentLocation() {
        // On first request the location at the favourite position of the starred list is chosen;
        // if nothing is starred the lookup throws, the exception is swallowed, and null is
        // returned until a location is set.
        if (currentLocation == null)
            try {

                setCurrentLocation(getLocationIndex()
                        .getLocationByStaredLocationIndex(
                                getFavouriteLocationIndex()));
            } catch (Exception e) {
            }
        return currentLocation;
    }

    public void setCurrentLocation(ILocation currentLocation) {
        this.currentLocation = currentLocation;
    }
    
    public boolean getLocationDirtyFlag()
    {
        // Compares references, so this stays true until setLastLocation is given the very same
        // object as the current location.
        return currentLocation != lastLocation;
    }
    
    public void setLastLocation(ILocation lastLocation)
    {
        this.lastLocation = lastLocation;
    }

    public int getFavouriteLocationIndex() {
        return favouriteLocationIndex;
    }

    public void setFavouriteLocationIndex(int index) {
        favouriteLocationIndex = index;
    }

}

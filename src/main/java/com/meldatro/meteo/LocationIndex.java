/*
 * Wraps a fixed list of locations and keeps a separate list of starred entries, stored as
 * positions into that list in the order they were starred. Starring is toggled by position. The
 * starred list can be written to and read back from a pipe-separated string, and lookups by
 * starred position go through it to the underlying location.
 */
package com.meldatro.meteo;

import com.meldatro.meteo.data.ILocation;
import com.meldatro.meteo.data.IStaredLocation;
import com.meldatro.meteo.data.Location;
import com.meldatro.meteo.data.StaredLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationIndex
{
    private List<Location> locations;
    private List<Integer> staredLocations = new ArrayList<Integer>();

    public LocationIndex(List<Location> locations)
    {
        this.locations = locations;
    }

    public int Count()
    {
        return locations.size();
    }

    public ILocation getLocation(int index)
    {
        return locations.get(index);
    }

    public IStaredLocation getLocationAsStaredLocation(int index){
        return new StaredLocation(getLocation(index), staredLocations.contains(index));
    }

    public ILocation getLocationByStaredLocationIndex(int index)
    {
        // The starred position maps to a location index in starring order: with starred [5, 2],
        // index 1 returns location 2, and an index past the end throws.
        return getLocation(getStaredLocationList()[index]);
    }

    public Integer[] getStaredLocationList()
    {
        return staredLocations.toArray(new Integer[staredLocations.size()]);
    }

    public List<String> getStaredLocationNameList()
    {
        Integer[] staredLocations = getStaredLocationList();
        List<String> staredLocationNames = new ArrayList<String>();

        // for each index of stared location get normal location by index and
        // retrieve its name. Will slow when large amount of favourite
        // locations is defined
        for (Integer staredLocationId : staredLocations)
        {
            staredLocationNames.add(locations.get(staredLocationId).getName());
        }

        return staredLocationNames;
    }

    public void toggleStar(int index)
    {
        if (staredLocations.contains(index))
        {
            // Removes by list position found with indexOf, so the matching value is taken out
            // rather than the element at position index.
            staredLocations.remove(staredLocations.indexOf(index));
        }
        else
        {
            staredLocations.add(index);
        }
    }

    public String serializeStared(){
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // For starred [3, 7, 12] this yields "3|7|12"; no starred entries yield an empty string.
        for (Integer staredIndex : staredLocations){
            if(!first)
                builder.append("|");
            
            builder.append(staredIndex);

            if(first)
                first = false;
            }

        return builder.toString();
    }

    public void deserializeStared(String serializedStared){
        if(serializedStared == null || serializedStared.length() == 0)
            return;
            
        staredLocations = new ArrayList<Integer>();
        // The pipe is escaped because split takes a regular expression; a null or empty input
        // returns early above and keeps the current list.
        for (String singleStared : serializedStared.split("\\|")) {
            staredLocations.add(Integer.parseInt(singleStared));
        }
    }
}

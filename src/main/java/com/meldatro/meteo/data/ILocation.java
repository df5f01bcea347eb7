/*
 * Location with an id, a name, its lowercase form and integer X and Y coordinates.
 */
package com.meldatro.meteo.data;

public interface ILocation {
    int getId();

    String getName();

    int getX();

    int getY();

    String getLowercaseName();
}

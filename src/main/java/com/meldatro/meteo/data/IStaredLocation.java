/*
 * Location that also reports whether it is starred.
 */
package com.meldatro.meteo.data;

public interface IStaredLocation extends ILocation {
    boolean isStared();
}

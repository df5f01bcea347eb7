/*
 * Enumerates the application states, covering startup, closing and named views such as settings
 * and favourites.
 */
package com.meldatro.meteo.data;

/**
 * Application state.
 */
public enum AppState {

    Initializing,
    Closing,
    About,
    Location,
    MeteogramView,
    Favourites,
    Settings
}

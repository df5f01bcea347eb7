package com.meldatro.meteo;

/**
 * Parameter type of MeteoModel's database location source, which nothing uses yet: locations
 * come from the locations.csv asset.
 */
public class DataBaseHelper
{
}

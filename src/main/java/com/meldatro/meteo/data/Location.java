package com.meldatro.meteo.data;

/**
 * One row of locations.csv: a named point of the forecast site's meteogram grid.
 */
public class Location implements ILocation {
    private int id;
    private String name;
    private int x;
    private int y;

    public Location(int id, String name, int x, int y) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    /**
     * The name as the location filter matches it.
     */
    @Override
    public String getLowercaseName() {
        return name.toLowerCase();
    }
}

/*
 * Wraps an existing location and adds a starred flag that is fixed at construction. Every
 * ILocation getter delegates to the wrapped location, so id, name and coordinates always match it.
 */
package com.meldatro.meteo.data;

public class StaredLocation implements IStaredLocation {
    private boolean isStared;
    private ILocation mLocation;

    public StaredLocation(ILocation location, boolean isStared) {
        this.isStared = isStared;
        mLocation = location;
    }

    public boolean isStared() {
        return this.isStared;
    }

    @Override
    public int getId() {
        return mLocation.getId();
    }

    @Override
    public String getName() {
        return mLocation.getName();
    }

    @Override
    public int getX() {
        return mLocation.getX();
    }

    @Override
    public int getY() {
        return mLocation.getY();
    }

    @Override
    public String getLowercaseName() {
        return mLocation.getLowercaseName();
    }
}

/*
 * Meteogram display modes with stable numeric ids, either with or without a legend.
 */
package com.meldatro.meteo.data;

public enum MeteogramViewType {
    WebNoLegend(1),
    WebLegend(2);

    private final int id;

    private MeteogramViewType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search by id; an unknown id such as 5 falls back to WebNoLegend instead of returning
     * null.
     */
    public static MeteogramViewType fromId(int id) {
        for (MeteogramViewType viewType : MeteogramViewType.values()) {
            if (viewType.id == id) return viewType;
        }

        return WebNoLegend;
    }
}

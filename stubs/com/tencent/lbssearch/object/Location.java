package com.tencent.lbssearch.object;

/** Stand-in for the maker's place search SDK: a coordinate ({@code com.tencent.lbssearch.object.Location}). */
public class Location {

    public float lat;
    public float lng;

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }
}

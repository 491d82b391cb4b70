package com.tencent.mapsdk.raster.model;

/** Stand-in for the maker's raster map SDK: a coordinate ({@code com.tencent.mapsdk.raster.model.LatLng}). */
public class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

package com.tencent.mapsdk.raster.model;

/** Stand-in for the maker's raster map SDK: a marker on the map ({@code com.tencent.mapsdk.raster.model.Marker}). */
public class Marker {

    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}

package com.tencent.mapsdk.raster.model;

/** Stand-in for the maker's raster map SDK: marker settings ({@code com.tencent.mapsdk.raster.model.MarkerOptions}). */
public class MarkerOptions {

    LatLng position;
    /**
     * Marker reads only position; icon and anchor go unused.
     */
    BitmapDescriptor icon;
    float anchorU;
    float anchorV;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }
}

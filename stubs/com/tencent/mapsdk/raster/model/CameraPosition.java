package com.tencent.mapsdk.raster.model;

/** Stand-in for the maker's raster map SDK: where the map looks ({@code com.tencent.mapsdk.raster.model.CameraPosition}). */
public class CameraPosition {

    final LatLng target;
    final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

package com.tencent.mapsdk.raster.model;

/** Stand-in for the maker's raster map SDK: a marker image ({@code com.tencent.mapsdk.raster.model.BitmapDescriptor}). */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

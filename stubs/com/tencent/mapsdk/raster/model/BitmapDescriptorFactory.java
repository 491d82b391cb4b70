package com.tencent.mapsdk.raster.model;

/** Stand-in for the maker's raster map SDK: makes marker images ({@code com.tencent.mapsdk.raster.model.BitmapDescriptorFactory}). */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

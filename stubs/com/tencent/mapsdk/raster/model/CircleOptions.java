package com.tencent.mapsdk.raster.model;

/** Stand-in for the maker's raster map SDK: circle settings ({@code com.tencent.mapsdk.raster.model.CircleOptions}). */
public class CircleOptions {

    LatLng center;
    double radius;
    /**
     * Circle never reads fillColor or strokeWidth; nothing is drawn here.
     */
    int fillColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}

package com.tencent.map.a;

/** Stand-in for the maker's obfuscated location SDK: a location fix ({@code com.tencent.map.a.c}). */
public class c {

    private final double latitude;
    private final double longitude;
    private final float accuracy;

    c(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}

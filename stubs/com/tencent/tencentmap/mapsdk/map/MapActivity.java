package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

/** Stand-in for the maker's raster map SDK: the base activity of map screens ({@code com.tencent.tencentmap.mapsdk.map.MapActivity}). */
public class MapActivity extends Activity {
}

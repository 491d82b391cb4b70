/*
 * Reads a place description and coordinates from the intent, shows the title and address above the
 * map, and drops a centred marker at the point before zooming in.
 */
package com.tencent.qqxianwu.function.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.qqxianwu.R;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * Shows a location sent in a chat on the map. Extras: "des" ("title#address", or only a title),
 * "lat" and "lng" (doubles).
 */
public class XWChatDisplayMapActivity extends MapActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_display_map);

        findViewById(R.id.toolbar_back_tv).setOnClickListener(this);

        String des = getIntent().getStringExtra("des");
        String title = des;
        String address = null;
        // The split is at the first '#': "Cafe#1 Main St" gives title "Cafe" and address "1 Main
        // St"; any later '#' stays in the address. Without '#', the whole text is the title and
        // the address is null, so its view shows nothing.
        if (!TextUtils.isEmpty(des) && des.contains("#")) {
            title = des.substring(0, des.indexOf('#'));
            address = des.substring(des.indexOf('#') + 1);
        }
        ((TextView) findViewById(R.id.display_map_title_tv)).setText(title);
        ((TextView) findViewById(R.id.display_map_address_tv)).setText(address);

        // Missing coordinates default to 0.
        LatLng position = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        TencentMap map = ((MapView) findViewById(R.id.display_map_mv)).getMap();
        map.addMarker(new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_nav))
                .anchor(0.5f, 0.5f));
        // Zoom is set before the animation, so the camera moves to the point at level 16.
        map.setZoom(16);
        map.animateTo(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back_tv) {
            finish();
        }
    }
}

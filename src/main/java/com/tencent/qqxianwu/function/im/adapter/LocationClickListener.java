/*
 * Opens XWChatDisplayMapActivity for a location message, passing the full description and the
 * coordinates as extras "des", "lng" and "lat". showLocationMessage attaches it only to sent
 * messages.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.function.im.activity.XWChatDisplayMapActivity;

class LocationClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final String description;
    final double longitude;
    final double latitude;

    LocationClickListener(ChatMessageAdapter adapter, String description, double longitude, double latitude) {
        this.adapter = adapter;
        this.description = description;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, XWChatDisplayMapActivity.class);
        // This is the unsplit description, still holding the '#' between title and address.
        intent.putExtra("des", description);
        intent.putExtra("lng", longitude);
        intent.putExtra("lat", latitude);
        adapter.activity.startActivity(intent);
    }
}

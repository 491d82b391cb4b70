/*
 * Caches one system message row's picture, title, info and time views, together with the adapter
 * passed in when SystemMessageAdapter creates it.
 */
package com.tencent.qqxianwu.business.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SystemMessageViewHolder {
    final SystemMessageAdapter adapter;
    public ImageView picImage;
    public TextView titleText;
    public TextView infoText;
    public TextView timeText;

    SystemMessageViewHolder(SystemMessageAdapter systemMessageAdapter){
        adapter = systemMessageAdapter;
    }
}

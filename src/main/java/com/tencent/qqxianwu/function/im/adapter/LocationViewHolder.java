/*
 * Caches a location row's select icon, address and title views so LocationAdapter looks them up
 * only once per recycled row.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LocationViewHolder {
	public ImageView selectIv;
	public TextView addressTv;
	public TextView titleTv;
}

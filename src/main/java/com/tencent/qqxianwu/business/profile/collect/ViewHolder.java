/*
 * Holds one grid cell's child views so that CollectAdapter.getView can skip findViewById when a
 * cell is reused.
 */
package com.tencent.qqxianwu.business.profile.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    ImageView picIv;
    TextView titleTv;
    TextView priceTv;
    View picMask;
    RelativeLayout rootLayout;
}

/*
 * Caches one goods row's views so a recycled list cell is refilled without repeated view lookups.
 */
package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsViewHolder {
    public ImageView picture;
    public TextView title;
    public TextView price;
    public TextView status;
    public RelativeLayout rootLayout;
    public ImageView violationIcon;
}

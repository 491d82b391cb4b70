package com.tencent.qqxianwu.business.profile.mypublish.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the looked-up views of a for-sale goods row and is stored as that row's tag.
 */
class GoodsHolder {
    public ImageView picture;
    public TextView title;
    public TextView price;
    public TextView viewCount;
    public TextView favCount;
    public TextView editTv;
    public TextView shareTv;
    public TextView deleteTv;
    public ImageView recycleTag;
    public RelativeLayout rootLayout;
    public RelativeLayout titlePriceRl;
    public LinearLayout priceTitleLayout;
}

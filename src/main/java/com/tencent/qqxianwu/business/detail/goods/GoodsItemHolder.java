/*
 * Holds the views of one goods row, looked up by GoodsListAdapter.getView, stored as the row
 * view's tag and passed to bindImages. picRecycler, picOneImage and picTwoImage are alternative
 * picture layouts, and bindImages chooses among them by image count.
 */
package com.tencent.qqxianwu.business.detail.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqxianwu.common.widget.EllipsisLayout;

class GoodsItemHolder {
    TextView priceText;
    ImageView headImage;
    EllipsisLayout tagLayout;
    RelativeLayout rootLayout;
    TextView detailText;
    RecyclerView picRecycler;
    TextView nameText;
    TextView locationText;
    TextView originPriceText;
    ImageView picOneImage;
    ImageView picTwoImage;
    FrameLayout tagFrame;
    ImageView backImage;
    TextView tagValueText;
    View priceSepLine;
    View morePicPrompt;
}

/*
 * Caches one addition cell's image and text views, kept as the view tag by DescAdditionAdapter.
 */
package com.tencent.qqxianwu.business.publish.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AdditionViewHolder {
    public ImageView bgImage;
    public TextView mainText;
    public TextView bottomText;
    public TextView deleteText;
}

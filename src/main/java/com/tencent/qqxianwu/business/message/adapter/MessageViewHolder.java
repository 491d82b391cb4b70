/*
 * Plain holder of two image views and three text views, with no behaviour of its own.
 */
package com.tencent.qqxianwu.business.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {
    public ImageView mainImage;
    public ImageView redDot;
    public TextView titleText;
    public TextView contentText;
    public TextView dateText;
}

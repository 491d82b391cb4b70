/*
 * Holds an image view and a text view for each of four timeline steps: buy, pay, dispatch and
 * receive. AHSTimelineViewFactory$ViewHolder$$ViewBinder assigns these fields directly by their
 * @Bind ids, so they must stay non-private.
 */
package com.tencent.qqxianwu.business.recycle;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.qqxianwu.R;

class AHSTimelineViewFactory$ViewHolder {
    @Bind(R.id.buy_imageView)
    ImageView buyImageView;
    @Bind(R.id.buy_textView)
    TextView  buyTextView;
    @Bind(R.id.pay_imageView)
    ImageView payImageView;
    @Bind(R.id.pay_textView)
    TextView  payTextView;
    @Bind(R.id.dispatch_imageView)
    ImageView dispatchImageView;
    @Bind(R.id.dispatch_textView)
    TextView  dispatchTextView;
    @Bind(R.id.receive_imageView)
    ImageView receiveImageView;
    @Bind(R.id.receive_textView)
    TextView  receiveTextView;
}

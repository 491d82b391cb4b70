/*
 * Caches the views of one row in the coupon-and-event selection list, so getView can update a
 * recycled row without searching it again.
 */
package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class AHSSelectCouponEventAdapter$ViewHolder {
    @Bind(R.id.contentLayout)
    RelativeLayout contentLayout;
    @Bind(R.id.discountAdditionalDescTextView)
    TextView discountAdditionalDescTextView;
    @Bind(R.id.discountCouponLayout)
    RelativeLayout discountCouponLayout;
    @Bind(R.id.discountTypeTextView)
    TextView discountTypeTextView;
    @Bind(R.id.discountValueTextView)
    TextView discountValueTextView;
    @Bind(R.id.helpTextView)
    TextView helpTextView;
    @Bind(R.id.statusLineView)
    View statusLineView;
    @Bind(R.id.validityTextView)
    TextView validityTextView;

    /**
     * Binding fills every field from the given row view; the adapter then stores this holder as
     * that view's tag.
     */
    AHSSelectCouponEventAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}

/*
 * Holds the views of one coupon row so the adapter can rebind a recycled row without looking its
 * views up again. The constructor fills the annotated fields from the row view passed to it.
 */
package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;

class DiscountCouponListAdapter$ViewHolder {
    @Bind(R.id.discountTypeTextView)
    TextView discountCouponTypeTextView;
    @Bind(R.id.discountValueTextView)
    TextView discountCouponValueTextView;
    @Bind(R.id.discountAdditionalDescTextView)
    TextView couponDescTextView;
    @Bind(R.id.contentLayout)
    RelativeLayout contentLayout;
    @Bind(R.id.discountStatusTextView)
    TextView discountCouponStatusTextView;
    @Bind(R.id.helpTextView)
    TextView helpTextView;
    @Bind(R.id.statusLineView)
    View statusLineView;
    @Bind(R.id.validityTextView)
    TextView validityTimeTextView;
    @Bind(R.id.discountCouponLayout)
    RelativeLayout discountCouponLayout;

    /**
     * Binding here makes every field non-null as soon as the holder exists, before the adapter
     * stores it as the row's tag.
     */
    DiscountCouponListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}

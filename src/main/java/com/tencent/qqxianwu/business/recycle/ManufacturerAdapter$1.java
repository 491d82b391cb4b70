package com.tencent.qqxianwu.business.recycle;

import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.tencent.qqxianwu.R;

/**
 * Picasso callback for the 3x logo load. onSuccess() moves the name below the logo, and onError() leaves the
 * centered layout as it is.
 */
class ManufacturerAdapter$1 implements Callback {
    final ManufacturerAdapter adapter;
    final ManufacturerAdapter$ViewHolder holder;

    ManufacturerAdapter$1(ManufacturerAdapter adapter,ManufacturerAdapter$ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onSuccess() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.logoImageView);
        holder.nameTextView.setLayoutParams(params);
    }

    @Override
    public void onError() {

    }
}

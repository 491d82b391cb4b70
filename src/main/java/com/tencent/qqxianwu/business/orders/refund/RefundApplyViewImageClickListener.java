/*
 * Opens the photo pager for a tapped refund-request thumbnail. It passes the owner's image list,
 * the tapped index read from the view's tag, and a flag that disables deletion.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;

class RefundApplyViewImageClickListener implements View.OnClickListener {

    final RefundApplyView owner;

    RefundApplyViewImageClickListener(RefundApplyView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, PhotoPagerActivity.class);
        intent.putExtra("show_delete", false);
        intent.putExtra("current_item", (Integer) view.getTag());
        // The owner's context is cast to an Activity to start the pager, so it must be one.
        intent.putExtra("photos", owner.applyInfo.getImage());
        ((Activity) owner.context).startActivity(intent);
    }
}

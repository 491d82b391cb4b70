/*
 * Opens the photo pager for a tapped evidence thumbnail. It passes the owner's whole image list,
 * the tapped index read from the view's tag, and a flag that turns off deletion.
 */
package com.tencent.qqxianwu.business.orders.refund;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.function.photopicker.PhotoPagerActivity;

class ProofCellViewImageClickListener implements View.OnClickListener {

    final ProofCellView owner;

    ProofCellViewImageClickListener(ProofCellView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, PhotoPagerActivity.class);
        intent.putExtra("show_delete", false);
        intent.putExtra("current_item", (Integer) view.getTag());
        // The owner's context must be an Activity, because it is cast to one to start the pager.
        intent.putExtra("photos", owner.proofData.getImage());
        ((Activity) owner.context).startActivity(intent);
    }
}

/*
 * Long-press handler for an address row that builds a confirmation dialog whose positive button
 * calls AddressListActivity.deleteAddress with the row's aid.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.view.View;

import com.tencent.qqxianwu.common.widget.ConfirmDialog;

class AddressLongClickListener implements View.OnLongClickListener {
    final AddressListActivity activity;

    AddressLongClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The row's tag is the aid string set in createAddressView; a null tag skips the dialog.
        final String aid = (String) v.getTag();
        if(aid != null){
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setMessage("确认删除地址？");
            confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.deleteAddress(aid);
                }
            });
            confirmDialog.setNegativeButton("取消", null);
        }
        // Returns true in every case, so the long press is consumed.
        return true;
    }
}

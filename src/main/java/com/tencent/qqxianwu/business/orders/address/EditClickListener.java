/*
 * Opens EditAddressActivity for the AddressModel in the edit icon's tag, using request code 1, so
 * the list activity reloads when it returns OK; a null tag does nothing.
 */
package com.tencent.qqxianwu.business.orders.address;

import android.content.Intent;
import android.view.View;

import com.tencent.qqxianwu.function.manager.data.address.AddressModel;

class EditClickListener implements View.OnClickListener {
    final AddressListActivity activity;

    EditClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddressModel addressModel = (AddressModel)v.getTag();
        if(addressModel != null){
            Intent intent = new Intent(activity,EditAddressActivity.class);
            intent.putExtra("address",addressModel);
            activity.startActivityForResult(intent, 1);
        }
    }
}

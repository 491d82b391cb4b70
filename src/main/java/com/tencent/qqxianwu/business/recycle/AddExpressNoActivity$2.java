package com.tencent.qqxianwu.business.recycle;

import android.view.View;
import android.widget.AdapterView;

class AddExpressNoActivity$2 implements AdapterView.OnItemClickListener {
    final AddExpressNoActivity activity;

    AddExpressNoActivity$2(AddExpressNoActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes companies directly, because the adapter lists them in the same order. The
     * id stored here is what confirm later submits.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.expressNameTextView.setText(activity.companies.get(position).getName());
        activity.companyId = activity.companies.get(position).getId();
        activity.popupWindow.dismiss();
    }
}

package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;

import com.tencent.qqxianwu.function.manager.recycleapi.ActionCallback;

/**
 * Result handler for submitLogistics. On success it opens the review screen with a name label and
 * the number, reports RESULT_OK and closes this screen.
 */
class AddExpressNoActivity$1 implements ActionCallback {
    final AddExpressNoActivity activity;

    AddExpressNoActivity$1(AddExpressNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent(activity, ReviewExpressNoInfoActivity.class);
        // Any name containing the first company's name maps to one label. Every other pick,
        // including the second company, maps to the other label.
        if (activity.expressName.contains("顺丰")) {
            intent.putExtra("name", "顺丰快递");
        } else {
            intent.putExtra("name", "其它快递");
        }
        intent.putExtra("number", activity.expressNo);
        activity.startActivity(intent);
        activity.setResult(AddExpressNoActivity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure() {

    }
}

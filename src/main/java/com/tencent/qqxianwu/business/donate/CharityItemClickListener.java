/*
 * Routes a tap on a charity row to the item's deep link: the clicked view's tag holds the
 * CharityDataModel set by CharityListAdapter, and its link is passed to DeepLinkRouter.
 */
package com.tencent.qqxianwu.business.donate;

import android.app.Activity;
import android.view.View;

import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.function.manager.data.charity.CharityDataModel;

class CharityItemClickListener implements View.OnClickListener {

    private Activity activity;

    public CharityItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CharityDataModel dataModel = (CharityDataModel) view.getTag();
        // Views without a model in their tag are ignored.
        if (dataModel != null) {
            String link = dataModel.getLink();
            new DeepLinkRouter(activity).route(link);
        }
    }
}

/*
 * Opens a creator's user page on tap: through the deep-link router when the creator has a home
 * prefix, or directly through UserPageActivity otherwise.
 */
package com.tencent.qqxianwu.business.trade.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qqxianwu.business.profile.userpage.UserPageActivity;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

public class UserPageClickListener implements View.OnClickListener {
    private Activity activity;
    private XWUserInfoModel creator;

    public UserPageClickListener(Activity activity, XWUserInfoModel creator) {
        this.activity = activity;
        this.creator = creator;
    }

    @Override
    public void onClick(View view) {
        // A missing activity, creator or xid makes the tap do nothing.
        if (activity == null || creator == null || creator.getXid() == null) {
            return;
        }
        if (!TextUtils.isEmpty(creator.getHome_prefix())) {
            // The xid is appended as a query parameter, so prefix "P" and xid "7" route "P?xid=7".
            new DeepLinkRouter(activity).route(creator.getHome_prefix() + "?xid=" + creator.getXid());
        } else {
            Intent intent = new Intent(activity, UserPageActivity.class);
            intent.putExtra("xid", creator.getXid());
            activity.startActivity(intent);
        }
    }
}

package com.tencent.qqxianwu.business.profile.userpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.data.user.XWUserHomeData;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoCallback;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoLoader;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;

/**
 * A user's page, opened with the user's xid: avatar and name, credit rating and number of deals.
 */
public class UserPageActivity extends BaseActivity implements View.OnClickListener, XBRequestListener,
        UserInfoCallback {

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView ratingTv;
    private TextView totalTv;

    private XBRequest homeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);
        avatarIv = (ImageView) findViewById(R.id.user_page_avatar_iv);
        nameTv = (TextView) findViewById(R.id.user_page_name_tv);
        ratingTv = (TextView) findViewById(R.id.user_page_rating_tv);
        totalTv = (TextView) findViewById(R.id.user_page_total_tv);
        findViewById(R.id.toolbar_left_textView).setOnClickListener(this);

        String xid = getIntent().getStringExtra("xid");
        if (TextUtils.isEmpty(xid)) {
            finish();
            return;
        }
        new UserInfoLoader(xid).loadUserInfo(this);
        homeRequest = new XBRequest(ApiUrls.BASE_URL + "/api/user/home/" + xid, this);
        homeRequest.get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeRequest != null) {
            homeRequest.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_left_textView) {
            finish();
        }
    }

    @Override
    public void onUserInfoLoaded(XWUserInfoModel userInfo) {
        nameTv.setText(userInfo.getName());
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            Picasso.with(this).load(userInfo.getAvatar()).into(avatarIv);
        }
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement result) {
        XWUserHomeData homeData = null;
        try {
            homeData = new Gson().fromJson(result, XWUserHomeData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (homeData != null) {
            ratingTv.setText(String.valueOf(homeData.rating));
            totalTv.setText(String.valueOf(homeData.total));
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
    }
}

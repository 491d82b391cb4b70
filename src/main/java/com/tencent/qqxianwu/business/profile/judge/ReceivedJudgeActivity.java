/*
 * Shows one order's estimation, loaded by the id in the "oid" extra from the order-estimate
 * endpoint. It shows the seller's name and avatar, the goods picture and title, the rating, the
 * buyer's name and avatar, the buyer's text, and the tags. The response is parsed into a single
 * estimation object, which bindEstimation draws and which the click handler later reads to open
 * AllJudgeActivity for the seller. Names and avatars come from separate per-user loads, so they
 * can appear after the rest of the screen.
 */
package com.tencent.qqxianwu.business.profile.judge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.widget.CustomRatingBar;
import com.tencent.qqxianwu.function.manager.data.pay.XBOrderEstimationInfo;
import com.tencent.qqxianwu.function.manager.data.pay.XBOrderTagItem;
import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoCallback;
import com.tencent.qqxianwu.function.manager.userinfo.UserInfoLoader;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.util.ArrayList;

public class ReceivedJudgeActivity extends BaseActivity implements View.OnClickListener, XBRequestListener {

    private String orderId;
    private XBRequest request;
    private LoadingDialogController loadingDialog;
    /**
     * Null until a response parses; the all-estimations link does nothing while it is null.
     */
    private XBOrderEstimationInfo estimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_judge);
        loadOrder();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
        // Cancels the goods and avatar image loads, all of which carry this activity as their tag.
        Picasso.with(this).cancelTag(this);
    }

    private void loadOrder() {
        // With an empty order id, no request is sent and no dialog is created, so the screen stays
        // unfilled.
        orderId = getIntent().getStringExtra("oid");
        if (!TextUtils.isEmpty(orderId)) {
            String url = ApiUrls.BASE_URL + "/api/order/estimate/" + orderId;
            request = new XBRequest(url, this);
            request.get();
            loadingDialog = new LoadingDialogController(this);
            loadingDialog.show();
        }
    }

    private void initViews() {
        ((ImageButton) findViewById(R.id.back_ib)).setOnClickListener(this);
        ((TextView) findViewById(R.id.all_estimation_tv)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.all_estimation_tv:
                // Passes the seller id as the "xid" extra that AllJudgeActivity reads, so the next
                // screen lists that user's estimations.
                if (estimation != null && !TextUtils.isEmpty(estimation.seller)) {
                    Intent intent = new Intent(this, AllJudgeActivity.class);
                    intent.putExtra("xid", estimation.seller);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum errorEnum) {
        loadingDialog.dismiss();
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement jsonRet) {
        loadingDialog.dismiss();
        // A null result and a parse error both return before binding, which leaves the views at
        // their layout defaults.
        try {
            estimation = new Gson().fromJson(jsonRet, XBOrderEstimationInfo.class);
            if (estimation == null) {
                return;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        bindEstimation();
    }

    /**
     * The seller profile, image, title and buyer profile are set only when their fields are
     * non-empty; the rating, the description and the tags are always bound.
     */
    private void bindEstimation() {
        if (estimation != null) {
            String seller = estimation.seller;
            if (!TextUtils.isEmpty(seller)) {
                final ImageView avatarImg = (ImageView) findViewById(R.id.avatar_iv);
                final TextView nameTv = (TextView) findViewById(R.id.name_tv);

                UserInfoLoader infoLoader = new UserInfoLoader(seller);
                infoLoader.loadUserInfo(new UserInfoCallback() {
                    @Override
                    public void onUserInfoLoaded(XWUserInfoModel userInfoModel) {
                        if (userInfoModel != null) {
                            // bind content panel.
                            nameTv.setText(userInfoModel.getName());
                            if (!TextUtils.isEmpty(userInfoModel.getAvatar())) {
                                Picasso.with(ReceivedJudgeActivity.this)
                                        .load(userInfoModel.getAvatar())
                                        .tag(ReceivedJudgeActivity.this)
                                        .into(avatarImg);
                            }
                        }
                    }
                });
            }

            String image = estimation.image;
            if (!TextUtils.isEmpty(image)) {
                ImageView goodsPic = (ImageView) findViewById(R.id.goods_pic_iv);
                Picasso.with(this)
                        .load(image)
                        .tag(this)
                        .into(goodsPic);
            }

            String title = estimation.title;
            if (!TextUtils.isEmpty(title)) {
                TextView titleTv = (TextView) findViewById(R.id.goods_title_tv);
                titleTv.setText(title);
            }

            CustomRatingBar ratingBar = (CustomRatingBar) findViewById(R.id.rating_rb);
            ratingBar.setScore(estimation.rating);

            // The buyer's profile fills the buyer_pic_iv and buyer_name_tv views; as with the
            // seller load, a null model is ignored.
            String buyer = estimation.buyer;
            if (!TextUtils.isEmpty(buyer)) {
                // init buyer pic and name.
                final ImageView sellerPicImg = (ImageView) findViewById(R.id.buyer_pic_iv);
                final TextView sellerNameTv = (TextView) findViewById(R.id.buyer_name_tv);

                UserInfoLoader infoLoader = new UserInfoLoader(buyer);
                infoLoader.loadUserInfo(new UserInfoCallback() {
                    @Override
                    public void onUserInfoLoaded(XWUserInfoModel userInfoModel) {
                        if (userInfoModel != null) {
                            // bind content panel.
                            sellerNameTv.setText(userInfoModel.getName());
                            if (!TextUtils.isEmpty(userInfoModel.getAvatar())) {
                                Picasso.with(ReceivedJudgeActivity.this)
                                        .load(userInfoModel.getAvatar())
                                        .tag(ReceivedJudgeActivity.this)
                                        .into(sellerPicImg);
                            }
                        }
                    }
                });
            }

            String desc = estimation.desc;
            TextView contentTv = (TextView) findViewById(R.id.buyer_estimation_content_tv);
            // An empty description shows the same placeholder text that AllJudgeActivity uses.
            if (!TextUtils.isEmpty(desc)) {
                contentTv.setText(desc);
            } else {
                contentTv.setText("这个人很懒，什么都没有写");
            }

            // Tags here are plain strings, so each becomes an XBOrderTagItem with count 1;
            // TagLayoutHelper hides counts below 2, so no multiplier appears.
            ArrayList<String> tags = estimation.tag;
            RelativeLayout container = (RelativeLayout) findViewById(R.id.tag_v);
            ArrayList<XBOrderTagItem> orderTagItems = new ArrayList<XBOrderTagItem>();
            for (int i = 0; i < tags.size(); i++) {
                XBOrderTagItem item = new XBOrderTagItem();
                item.c = 1;
                item.n = tags.get(i);
                orderTagItems.add(item);
            }
            TagLayoutHelper.layoutTags(ReceivedJudgeActivity.this, container, orderTagItems);
        }
    }
}

/*
 * Shows the current user's profile screen. onCreateView binds the views, builds the home-data
 * request and calls refreshLoginState. That method reads the cached user stored under "kUserInfo"
 * and either shows a logged-out layout or fills in the avatar (plainly via Picasso, blurred via
 * Glide with BlurTransformation), the name, the order counts and the coupon count. Home data comes
 * back through the XBRequestListener callbacks, and bindHomeData renders it; it is kept in
 * homeData so later refreshes reuse it. onResume rechecks the cache and reattaches the
 * unread-message dot. Clicks open other screens, most of them only after a login check, and
 * results from login, settings and coupons refresh the state or route a deep link.
 */
package com.tencent.qqxianwu.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.business.profile.collect.CollectActivity;
import com.tencent.qqxianwu.business.profile.discountcoupon.DiscountCouponActivity;
import com.tencent.qqxianwu.business.profile.edit.EditProfileActivity;
import com.tencent.qqxianwu.business.profile.mypublish.MyPublishRefactorActivity;
import com.tencent.qqxianwu.business.profile.myrecycle.MyRecycleActivity;
import com.tencent.qqxianwu.business.profile.setting.SettingActivity;
import com.tencent.qqxianwu.business.profile.tradein.TradeInActivity;
import com.tencent.qqxianwu.business.profile.userpage.UserPageActivity;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.discount.AvailableCoupon;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.manager.data.user.XWUserHomeData;
import com.tencent.qqxianwu.function.manager.event.AvailableCouponCallback;
import com.tencent.qqxianwu.function.manager.event.CouponManager;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.text.DecimalFormat;

public class ProfileCenterFragment extends Fragment implements View.OnClickListener, XBRequestListener {

    /**
     * Kept so onResume can look up the chat button; it is null until onCreateView has run.
     */
    private View rootView;

    /**
     * The bound fields are package-private so the view binder can assign them directly, and they
     * are null again after onDestroyView unbinds.
     */
    @Bind(R.id.profile_user_iv) ImageView mUserIv;
    @Bind(R.id.profile_user_name_tv) TextView mUserNameTv;
    @Bind(R.id.edit_rl) RelativeLayout mEditRl;
    @Bind(R.id.publish_rl) RelativeLayout mPublishRl;
    @Bind(R.id.trade_in_rl) RelativeLayout mTradeInRl;
    @Bind(R.id.fav_rl) RelativeLayout mFavRl;
    @Bind(R.id.setting_rl) RelativeLayout mSettingRl;
    @Bind(R.id.trade_in_addition_tv) TextView mTradeInAdditionTv;
    @Bind(R.id.publish_addition_tv) TextView mPublishAdditionTv;

    @Bind(R.id.profile_login_tv) TextView mLoginTv;
    @Bind(R.id.edit_ib) ImageButton mEditIb;

    @Bind(R.id.discountValueTextView)
    TextView discountValueTextView;
    @Bind(R.id.discountLayout)
    RelativeLayout discountLayout;

    @Bind(R.id.availableCouponTextView)
    TextView availableCouponTextView;

    @Bind(R.id.recycleNumberTextView)
    TextView recycleNumberTextView;

    @Bind(R.id.recycle_rl) RelativeLayout recycleRl;

    @Bind(R.id.chat_ib) ImageView mChatIb;
    @Bind(R.id.profile_info_ll) LinearLayout mInfoLl;
    @Bind(R.id.profile_rating_tv) TextView mRatingTv;

    @Bind(R.id.profile_top_bg) ImageView mTopBgIv;
    @Bind(R.id.profile_top_mask) View mTopMaskV;

    /**
     * Set in onCreateView and re-read in onDestroyView; it also serves as the tag for Picasso
     * avatar loads, so those loads can be cancelled together.
     */
    private FragmentActivity activity;
    private CacheManager userInfoCache;
    /**
     * Snapshot of the cached user taken by the last refreshLoginState; null means logged out.
     * Click handling and refreshUserInfo both branch on it.
     */
    private LoginUserInfo loginUser;
    /**
     * A single request object is reused for every fetch, so the listener callbacks identify it by
     * reference equality.
     */
    private XBRequest homeRequest;
    private LoadingDialogController loadingDialog;
    /**
     * Last parsed home data; refreshLoginState clears it on logout, so the next login fetches it
     * again instead of reusing it.
     */
    private XWUserHomeData homeData;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; as final fields with
     * constant initialisers they can serve as switch labels.
     */
    private final int settingRequestCode = 1;
    private final int couponRequestCode = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_center, container, false);

        activity = getActivity();
        // Binding must come before refreshLoginState, which touches the bound fields straight
        // away.
        ButterKnife.bind(this,rootView);
        userInfoCache = CacheManager.getInstance(activity);

        // The request and dialog are created before refreshLoginState because that method may call
        // requestHomeData, which uses both.
        String url = ApiUrls.BASE_URL + "/api/user/home";
        homeRequest = new XBRequest(url, this);
        loadingDialog = new LoadingDialogController(activity);

        refreshLoginState();
        bindClickListeners();

        StatsHelper.reportEvent(activity, "P-010-001");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here means no response is handled after the views have been unbound below.
        if (homeRequest != null) {
            homeRequest.cancel();
        }

        // The activity is re-read because the fragment may already have been detached; the null
        // check keeps the Picasso call from being reached without one.
        activity = getActivity();
        if (activity != null) {
            Picasso.with(activity).cancelTag(activity);
        }

        // After this, every bound field is null, which is why hideAdditionCounts and the coupon
        // callback check their views first.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新用户信息
        refreshUserInfo();

        // The chat button is looked up by id on rootView and handed to the unread-dot manager,
        // which attaches to the current activity and redraws the dot.
        if (rootView != null && getActivity() != null) {
            ImageView v = (ImageView)rootView.findViewById(R.id.chat_ib);
            v.setImageResource(R.drawable.temp_msg);
            UnreadDotManager.getInstance().setDotView(v);
            UnreadDotManager.getInstance().attach(getActivity());
            UnreadDotManager.getInstance().refreshDot();
        }
    }

    private void refreshUserInfo() {
        // The cache is read on every resume, so a login or logout that happened on another screen
        // is noticed here.
        LoginUserInfo userInfo = (LoginUserInfo) userInfoCache.getObject("kUserInfo");
        // The full refresh runs only when the presence of a user flips between logged in and
        // logged out. A change from one user to another, both non-null, does not trigger it; only
        // the avatar and name below are updated.
        if ((userInfo != null && loginUser == null) || (userInfo == null && loginUser != null)) {
            refreshLoginState();
        }

        if (userInfo != null) {
            String headUrl = userInfo.getAvatar();
            if (!TextUtils.isEmpty(headUrl)) {
                Picasso.with(activity)
                        .load(headUrl)
                        .tag(activity)
                        .into(mUserIv);
                Glide.with(activity)
                        .load(headUrl)
                        .transform(new BlurTransformation(activity, 40))
                        .dontAnimate()
                        .into(mTopBgIv);
            }

            mUserNameTv.setText(userInfo.getName() != null ? userInfo.getName() : "未知");
        }
    }

    private void requestHomeData() {
        if (loginUser != null) {
            // Only a logged-in user fetches home data; the loading dialog stays up until one of
            // the two listener callbacks dismisses it.
            homeRequest.get();
            loadingDialog.show();
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        // Any failed request dismisses the dialog, but only a failure of the home request hides
        // the order-count lines.
        loadingDialog.dismiss();
        if (request == homeRequest) {
            hideAdditionCounts();
        }
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement result) {
        loadingDialog.dismiss();
        if (request == homeRequest) {
            try {
                // A parse failure prints the stack trace and hides the counts; homeData then keeps
                // whatever value it already had when the null check below is reached.
                homeData = new Gson().fromJson(result, XWUserHomeData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                hideAdditionCounts();
            }
            if (homeData == null) {
                hideAdditionCounts();
            } else {
                bindHomeData();
            }
        }
    }

    private void bindHomeData() {
        if (homeData != null) {

            // A zero rating is shown as a bare "0" rather than going through the decimal
            // formatting.
            if (homeData.rating == 0) {
                mRatingTv.setText(String.valueOf(0));
            } else {
                // The rating is rounded to one decimal and formatted with the ".0" pattern; for
                // example 4.36 becomes round(43.6) = 44, times 0.1 gives 4.4, displayed as "4.4",
                // and 3 is displayed as "3.0".
                float f_rating = (float) Math.round(homeData.rating * 10) * (float) 0.1;
                DecimalFormat df = new DecimalFormat(".0");
                String s_rating = df.format(f_rating);
                String rating = String.valueOf(s_rating);
                mRatingTv.setText(rating);
            }

            // 买
            int buyNum = homeData.order_in_buy_num;
            // Buy-side orders in progress: a positive count shows the line with the number, and
            // zero or less hides it.
            if (buyNum > 0) {
                mTradeInAdditionTv.setVisibility(View.VISIBLE);
                mTradeInAdditionTv.setText("您有"+buyNum+"个正在进行的交易");
            } else {
                mTradeInAdditionTv.setVisibility(View.GONE);
            }
            // 卖
            int sellNum = homeData.order_in_sell_num;
            // Sell-side orders in progress follow the same rule: shown with the number when
            // positive, hidden otherwise.
            if (sellNum > 0) {
                mPublishAdditionTv.setVisibility(View.VISIBLE);
                mPublishAdditionTv.setText("您有" + sellNum + "个正在进行的交易");
            } else {
                mPublishAdditionTv.setVisibility(View.GONE);
            }
            // 回收
            int recycleNum = homeData.order_in_recycle_num;
            // The recycle line is only written when the count is positive; otherwise its text is
            // left as it was.
            if (recycleNum > 0) {
                recycleNumberTextView.setText("您有" + homeData.order_in_recycle_num + "个正在进行的回收");
            }
        }
    }

    private void hideAdditionCounts() {
        // mRatingTv being null signals that the views have been unbound, in which case nothing is
        // touched; only the buy and sell lines are hidden.
        if (mRatingTv != null) {
            mTradeInAdditionTv.setVisibility(View.GONE);
            mPublishAdditionTv.setVisibility(View.GONE);
        }
    }

    private void promptLogin() {
        // The login check receives this fragment; any exception it throws is printed and
        // swallowed, so a click never crashes the screen.
        LoginManager manager = new LoginManager();
        try {
            manager.checkLogin(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshLoginState() {
        // 编辑图标位置设置
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mEditRl.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mEditRl.setLayoutParams(layoutParams);
        ViewUtils.setPressAlphaEffect(mEditIb);
        ViewUtils.setPressAlphaEffect(mChatIb);

        // Re-reads the cached user and replaces the snapshot that click handling and
        // refreshUserInfo compare against.
        loginUser = (LoginUserInfo) userInfoCache.getObject("kUserInfo");
        // Logged out: the name, info row and blurred header are hidden, the default portrait is
        // shown and homeData is dropped, so a later login fetches fresh data.
        if (loginUser == null) {
            mUserNameTv.setVisibility(View.GONE);
            mLoginTv.setVisibility(View.VISIBLE);
            mInfoLl.setVisibility(View.GONE);
            mTopBgIv.setVisibility(View.GONE);
            mTopMaskV.setVisibility(View.GONE);
            mUserIv.setImageResource(R.drawable.im_noportrait);
            hideAdditionCounts();
            homeData = null;
        } else {
            mUserNameTv.setVisibility(View.VISIBLE);
            mLoginTv.setVisibility(View.GONE);
            mInfoLl.setVisibility(View.VISIBLE);
            String headUrl = loginUser.getAvatar();
            // Without an avatar URL the default portrait is shown and the blurred header keeps
            // whatever visibility it already had.
            if (!TextUtils.isEmpty(headUrl)) {
                Picasso.with(activity)
                        .load(headUrl)
                        .tag(activity)
                        .into(mUserIv);
                mTopBgIv.setVisibility(View.VISIBLE);
                mTopMaskV.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(headUrl)
                        .transform(new BlurTransformation(activity, 40))
                        .dontAnimate()
                        .into(mTopBgIv);
            } else {
                mUserIv.setImageResource(R.drawable.im_noportrait);
            }

            // A missing name falls back to a fixed placeholder, matching what refreshUserInfo
            // shows.
            String t_name = loginUser.getName();
            if (t_name == null) {
                t_name = "未知";
            }
            mUserNameTv.setText(t_name);

            // Cached home data is rendered again without a new request; only a missing copy
            // triggers a fetch.
            if (homeData == null) {
                requestHomeData();
            } else {
                bindHomeData();
            }

            // The coupon count is fetched on every logged-in refresh and handled asynchronously.
            CouponManager.getInstance().fetchCouponStat(new AvailableCouponCallback() {
                @Override
                public void onSuccess(AvailableCoupon coupon) {
                    // The callback can arrive after the fragment is hidden or its views are
                    // unbound, so it checks both before writing.
                    if (!isVisible() || availableCouponTextView == null) {
                        return;
                    }
                    // A null result or a count of zero leaves the text unchanged, and so do the
                    // empty and error callbacks below, which do nothing.
                    if (null == coupon || 0 == coupon.getCount()) {
                        return;
                    }
                    StatsHelper.reportEvent(getActivity(), "B-010-001");
                    availableCouponTextView.setText("您有" + coupon.getCount() + "张未使用的优惠券");
                }

                @Override
                public void onEmpty() {

                }

                @Override
                public void onError(int errorCode) {

                }
            });
        }
    }

    private void bindClickListeners() {
        // All clickable views share the single onClick below, which dispatches on the view id.
        mPublishRl.setOnClickListener(this);
        mTradeInRl.setOnClickListener(this);
        recycleRl.setOnClickListener(this);
        mFavRl.setOnClickListener(this);
        mSettingRl.setOnClickListener(this);
        mEditIb.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mUserIv.setOnClickListener(this);
        mUserNameTv.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        mChatIb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the avatar or the name falls through to the same handling: it opens the
            // user's own page with their xid, or asks for login.
            case R.id.profile_user_iv:
            case R.id.profile_user_name_tv:
                if (loginUser != null) {
                    Intent intent = new Intent(activity, UserPageActivity.class);
                    intent.putExtra("xid", loginUser.getXid());
                    startActivity(intent);
                } else {
                    promptLogin();
                }
                break;
            // The login text only acts while logged out; it is hidden once a user is present.
            case R.id.profile_login_tv:
                if (loginUser == null) {
                    promptLogin();
                }
                break;
            case R.id.publish_rl:
                // Here the stats event is reported before the login check, so it is sent even when
                // the tap only leads to a login prompt.
                StatsHelper.reportEvent(activity.getApplicationContext(), "P-010-004");
                if (loginUser == null) {
                    promptLogin();
                } else {
                    Intent intent = new Intent(activity, MyPublishRefactorActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.trade_in_rl:
                StatsHelper.reportEvent(activity.getApplicationContext(), "P-010-011");
                if (loginUser == null) {
                    promptLogin();
                } else {
                    Intent intent = new Intent(activity, TradeInActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.recycle_rl:
                if (loginUser == null) {
                    promptLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MyRecycleActivity.class);
                    startActivity(intent);
                }
                break;
            // Unlike the other rows, the coupon stats event is reported only for a logged-in user;
            // the screen is started for a result so a chosen link can be routed back here.
            case R.id.discountLayout:
                if (loginUser == null) {
                    promptLogin();
                } else {
                    StatsHelper.reportEvent(getActivity(), "P-010-019");
                    Intent intent = new Intent(activity, DiscountCouponActivity.class);
                    startActivityForResult(intent, couponRequestCode);
                }
                break;
            case R.id.fav_rl:
                StatsHelper.reportEvent(activity.getApplicationContext(), "P-010-014");
                if (loginUser == null) {
                    promptLogin();
                } else {
                    Intent intent = new Intent(activity, CollectActivity.class);
                    startActivity(intent);
                }
                break;
            // Settings opens without any login check and is started for a result, which triggers a
            // refresh on RESULT_OK.
            case R.id.setting_rl:
                StatsHelper.reportEvent(activity.getApplicationContext(), "P-010-017");
                Intent intent = new Intent(activity, SettingActivity.class);
                startActivityForResult(intent, settingRequestCode);
                break;
            case R.id.edit_ib:
                StatsHelper.reportEvent(activity.getApplicationContext(), "P-010-002");
                if (loginUser != null) {
                    Intent intent1 = new Intent(activity, EditProfileActivity.class);
                    startActivity(intent1);
                } else {
                    promptLogin();
                }
                break;
            case R.id.chat_ib:
                openChatCenter();
                break;
        }
    }

    private void openChatCenter() {
        if (loginUser == null) {
            promptLogin();
        } else {
            Intent intent = new Intent(this.getActivity(), IMCenterActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 257 comes back after a login attempt; any result other than cancelled
            // refreshes the login state.
            case 257:
                // 查看登录结果
                if (resultCode != Activity.RESULT_CANCELED) {
                    refreshLoginState();
                }
                break;
            case settingRequestCode:
                if (Activity.RESULT_OK == resultCode) {
                    refreshLoginState();
                }
                break;
            case couponRequestCode:
                // A deep link is routed only when the coupon screen returns RESULT_OK with a
                // non-empty "link" extra; it is tagged with the "coupon" entrance flag.
                if (null != data && !TextUtils.isEmpty(data.getStringExtra("link"))) {
                    if (Activity.RESULT_OK == resultCode) {
                        DeepLinkRouter deepLinkRouter = new DeepLinkRouter(getActivity());
                        deepLinkRouter.setEntranceFlag("coupon");
                        deepLinkRouter.route(data.getStringExtra("link"));
                    }
                }
                break;
        }
    }
}

package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.discount.CouponActivityModel;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.event.CouponManager;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;

/**
 * Coupon list screen. The activity entrance and its link are filled only after the coupon list
 * comes back empty or fails. Until then, tapping the entrance does nothing.
 */
public class DiscountCouponActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.recyclerView)
    ListView recyclerView;
    @Bind(R.id.activityEntranceTextView)
    TextView activityEntranceTextView;
    @Bind(R.id.noTicketLayout)
    RelativeLayout noTicketLayout;

    DiscountCouponListAdapter adapter;

    /**
     * The list that row clicks index into. It is the same list handed to the adapter, so row
     * positions match it. It stays null or empty when nothing was loaded.
     */
    ArrayList<DiscountCouponModel> coupons;
    /**
     * Set only by a successful activity fetch, together with url. Both must be present before the
     * entrance opens anything.
     */
    CouponActivityModel couponActivity;
    String url;
    ConfirmDialog dialog;

    /**
     * Views must be bound before initViews and initList touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        ButterKnife.bind(this);
        initViews();
        initList();
        StatsHelper.reportEvent(getApplicationContext(), "P-015-003");
    }

    private void initViews() {
        activityEntranceTextView.setOnClickListener(this);
        toolbarLeftTextView.setOnClickListener(this);
        toolbarTitleTextView.setText("优惠券");
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        // Clicks are resolved by position against coupons, because the adapter's getItem returns
        // null.
        recyclerView.setOnItemClickListener(new DiscountCouponActivity$1(this));

        // The result decides between showing the list and showing the empty layout with the
        // activity entrance.
        CouponManager.getInstance().fetchCoupons(new DiscountCouponActivity$2(this));
    }

    final void loadActivityEntrance() {
        CouponManager.getInstance().fetchCouponActivities(new DiscountCouponActivity$3(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityEntranceTextView:
                // Without both the link and its model, the tap is ignored.
                if (!TextUtils.isEmpty(url) && couponActivity != null) {
                    // An ensure_login of 1 means the entrance needs a logged-in user. Any other
                    // value opens the link directly.
                    if (couponActivity.getEnsure_login() == 1) {
                        // Created on first need, then reused for later taps.
                        if (loginHelper == null) {
                            loginHelper = new LoginManager();
                        }
                        // When not logged in, this tap only calls checkLogin and never opens the
                        // page. Any exception it throws is dropped.
                        if (!loginHelper.isLoggedIn(this)) {
                            try {
                                loginHelper.checkLogin(this);
                            } catch (Exception e) {
                            }
                            break;
                        } else {
                            openCouponUrl();
                        }
                    } else {
                        openCouponUrl();
                    }
                }
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
        }
    }

    private void openCouponUrl() {
        Intent intent = new Intent(DiscountCouponActivity.this, WebViewCommonActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private LoginManager loginHelper;

    /**
     * Only request code 257 with RESULT_OK opens the entrance link. Every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                switch (resultCode) {
                    case RESULT_OK:
                        openCouponUrl();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}

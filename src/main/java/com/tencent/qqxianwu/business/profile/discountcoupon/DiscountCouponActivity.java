/*
 * Shows the user's discount coupons in a list, or an empty-state layout with an optional
 * promotional entrance when there are none or the fetch fails. onCreate binds the views and wires
 * the clicks, then initList asks CouponManager for coupons. CouponListCallback either fills the
 * adapter or shows the empty layout and starts a second fetch for the entrance. The callbacks
 * write shared fields (coupons, couponActivity, url) that the click handlers read later, so taps
 * made before results arrive do nothing. Tapping a usable coupon shows a confirm dialog, opens the
 * recycle category list, or returns a link to the caller through setResult and finishes.
 */
package com.tencent.qqxianwu.business.profile.discountcoupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.RecycleCategoryListActivity;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.discount.CouponActivityModel;
import com.tencent.qqxianwu.function.manager.data.discount.CouponStatusEnum;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.discount.PopModel;
import com.tencent.qqxianwu.function.manager.event.CouponActivityCallback;
import com.tencent.qqxianwu.function.manager.event.CouponManager;
import com.tencent.qqxianwu.function.manager.event.DiscountCouponCallback;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.Properties;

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

    /**
     * Created only when a non-empty coupon list arrives; stays null on the empty and error paths.
     */
    DiscountCouponListAdapter adapter;

    /**
     * Set by CouponListCallback and indexed by row position in CouponRowClickListener, so it must
     * be the same list the adapter shows.
     */
    ArrayList<DiscountCouponModel> coupons;
    /**
     * The first entry of the entrance list; together with url it must be set before an entrance
     * tap does anything.
     */
    CouponActivityModel couponActivity;
    String url;
    /**
     * Holds the confirm dialog built for the most recently tapped coupon that carries a pop.
     */
    ConfirmDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        // Must run after setContentView and before initViews, because the bound fields stay null
        // until it runs.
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

        // The listener is attached before any coupons exist; its own guard ignores taps until
        // coupons is filled.
        recyclerView.setOnItemClickListener(new CouponRowClickListener(this));

        // The result arrives in CouponListCallback, which chooses between the list and the empty
        // state.
        CouponManager.getInstance().fetchCoupons(new CouponListCallback(this));
    }

    /**
     * Called only from the empty and error paths of CouponListCallback, so the entrance can appear
     * only when no coupons are listed.
     */
    final void loadActivityEntrance() {
        CouponManager.getInstance().fetchCouponActivities(new ActivityEntranceCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityEntranceTextView:
                // url and couponActivity are both set in ActivityEntranceCallback.onSuccess; until
                // then an entrance tap is ignored.
                if (!TextUtils.isEmpty(url) && couponActivity != null) {
                    // A value of 1 makes a login check come before the page opens; any other value
                    // opens it directly.
                    if (couponActivity.getEnsure_login() == 1) {
                        if (loginHelper == null) {
                            loginHelper = new LoginManager();
                        }
                        // When the user is not logged in, checkLogin is called and the break skips
                        // opening; the page is then opened only from onActivityResult.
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

    /**
     * Passes the entrance url to WebViewCommonActivity under the "url" extra.
     */
    private void openCouponUrl() {
        Intent intent = new Intent(DiscountCouponActivity.this, WebViewCommonActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Created lazily on the first entrance tap that requires login.
     */
    private LoginManager loginHelper;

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

    /**
     * Handles coupon row taps; it reads coupons, writes dialog and may set the activity result and
     * finish it.
     */
    static class CouponRowClickListener implements AdapterView.OnItemClickListener {
        final DiscountCouponActivity activity;

        CouponRowClickListener(DiscountCouponActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The bounds check keeps a tap from reading past coupons: with 3 coupons, positions 0
            // to 2 are handled and position 3 is ignored.
            if (this.activity.coupons != null && this.activity.coupons.size() != 0 && position < this.activity.coupons.size()) {
                DiscountCouponModel model = this.activity.coupons.get(position);
                // Only NORMAL-status coupons react; rows with any other status do nothing on tap.
                if (model != null && model.getStatus().intValue() == CouponStatusEnum.NORMAL.getStatus()) {
                    // The type-tagged stat is sent only when the coupon has a type, while the
                    // plain click stat is sent for every usable coupon.
                    if (!TextUtils.isEmpty(model.getType())) {
                        Properties prop = new Properties();
                        prop.put("type", model.getType());
                        StatsHelper.reportEventWithProps(this.activity.getApplicationContext(), "P-015-004", prop);
                    }
                    StatsHelper.reportEvent(this.activity.getApplicationContext(), "P-010-020");
                    // With a pop the activity stays open behind the dialog; without one it
                    // navigates or returns a result and always finishes.
                    PopModel pop = model.getPop();
                    if (pop != null) {
                        this.activity.dialog = new ConfirmDialog(this.activity);
                        this.activity.dialog.setTitle("提示");
                        // With a code, the code is copied to the clipboard under the label "code"
                        // and the message begins with a line saying it was copied.
                        if (TextUtils.isEmpty(model.getCode())) {
                            this.activity.dialog.setMessage(pop.getText());
                        } else {
                            ((ClipboardManager) this.activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("code", model.getCode()));
                            this.activity.dialog.setMessage("兑换码已复制\n" + pop.getText());
                        }
                        // The positive button shows the pop's own button text and returns the
                        // pop's link, not the coupon's link.
                        this.activity.dialog.setPositiveButton(pop.getButton(), new PopButtonClickListener(this, pop));
                        this.activity.dialog.setPositiveTextColor(this.activity.getResources().getColor(R.color.pay_result_text_color));
                        this.activity.dialog.setNegativeButton("取消", null);
                        this.activity.dialog.setNegativeTextColor(this.activity.getResources().getColor(R.color.text_main_color));
                    } else {
                        Intent intent;
                        // With no link, the recycle category list opens with entranceFlag
                        // "coupon"; with a link, it goes back to the caller as the RESULT_OK
                        // result.
                        if (TextUtils.isEmpty(model.getLink())) {
                            intent = new Intent(this.activity, RecycleCategoryListActivity.class);
                            intent.putExtra("entranceFlag", "coupon");
                            this.activity.startActivity(intent);
                        } else {
                            intent = new Intent();
                            intent.putExtra("link", model.getLink());
                            this.activity.setResult(RESULT_OK, intent);
                        }
                        this.activity.finish();
                    }
                }
            }
        }

        /**
         * The field named activity holds the row listener, so the activity itself is reached
         * through activity.activity.
         */
        static class PopButtonClickListener implements View.OnClickListener {
            final CouponRowClickListener activity;
            final PopModel model;

            PopButtonClickListener(CouponRowClickListener activity, PopModel model) {
                this.activity = activity;
                this.model = model;
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("link", this.model.getLink());
                // RESULT_OK makes the caller treat the link as a chosen coupon.
                this.activity.activity.setResult(RESULT_OK, intent);
                this.activity.activity.finish();
            }
        }
    }

    /**
     * Receives the coupon fetch result; onError and onEmpty and an empty or null list all lead to
     * the same empty state.
     */
    static class CouponListCallback implements DiscountCouponCallback {
        final DiscountCouponActivity activity;

        CouponListCallback(DiscountCouponActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ArrayList<DiscountCouponModel> list) {
            // Stored even when null or empty, so the row click guard sees the current value.
            this.activity.coupons = list;
            if (this.activity.coupons == null || this.activity.coupons.size() == 0) {
                this.activity.recyclerView.setVisibility(View.INVISIBLE);
                this.activity.noTicketLayout.setVisibility(View.VISIBLE);
                // Returns before creating an adapter, so adapter stays null on this path.
                this.activity.loadActivityEntrance();
                return;
            }
            // The adapter wraps the very list stored in coupons, so row positions in the adapter
            // match indexes used by the click listener.
            this.activity.adapter = new DiscountCouponListAdapter(this.activity, this.activity.coupons);
            this.activity.recyclerView.setAdapter(this.activity.adapter);
            // Sets a 10 dp gap between rows, converted to pixels for this display.
            this.activity.recyclerView.setDividerHeight(DisplayUtil.dpToPx(this.activity, 10.0f));
        }

        @Override
        public void onError(int errorCode) {
            this.activity.recyclerView.setVisibility(View.INVISIBLE);
            this.activity.noTicketLayout.setVisibility(View.VISIBLE);
            this.activity.loadActivityEntrance();
        }

        @Override
        public void onEmpty() {
            this.activity.recyclerView.setVisibility(View.INVISIBLE);
            this.activity.noTicketLayout.setVisibility(View.VISIBLE);
            this.activity.loadActivityEntrance();
        }
    }

    /**
     * Fills the entrance from the first coupon activity; only the first entry of the list is ever
     * used.
     */
    static class ActivityEntranceCallback implements CouponActivityCallback {
        final DiscountCouponActivity activity;

        ActivityEntranceCallback(DiscountCouponActivity discountCouponActivity) {
            this.activity = discountCouponActivity;
        }

        @Override
        public void onSuccess(ArrayList<CouponActivityModel> list) {
            // No activities hides the entrance and leaves couponActivity and url unchanged.
            if (list == null || list.size() == 0) {
                this.activity.activityEntranceTextView.setVisibility(View.INVISIBLE);
                return;
            }
            this.activity.activityEntranceTextView.setVisibility(View.VISIBLE);
            // With two activities, only the first sets couponActivity, the label text and url; the
            // second is ignored.
            this.activity.couponActivity = list.get(0);
            this.activity.activityEntranceTextView.setText(list.get(0).getText());
            this.activity.url = list.get(0).getLink();
        }

        @Override
        public void onError(int errorCode) {
            // Hides the entrance but leaves any earlier couponActivity and url in place.
            this.activity.activityEntranceTextView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onEmpty() {
            this.activity.activityEntranceTextView.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Shows the estimated recycle price for one product and leads the user into the recycle flow.
 * onCreate reads the inquiry and product parcelables from the intent and closes the screen if
 * either is absent. It then fills the price text, the title, a four-month price trend and a
 * rotating list of event titles fetched asynchronously. A click closes the screen, opens the event
 * list, or runs startRecycleFlow, which checks login before opening city selection. When a child
 * screen reports RESULT_OK this screen also returns RESULT_OK and finishes, so success passes back
 * up the stack.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.event.RecycleEventListActivity;
import com.tencent.qqxianwu.common.util.application.AppInfoUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.widget.MessageDialog;
import com.tencent.qqxianwu.common.widget.PriceTrendView;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.discount.AvailableEvent;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.event.AvailableEventCallback;
import com.tencent.qqxianwu.function.manager.event.CouponManager;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.textswitcher.TextSwitcherAdapter;
import com.tencent.xbwidget.textswitcher.XBTextSwitcherView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

public class EstimateResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.priceTrendView)
    PriceTrendView priceTrendView;
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.inquiryPriceTextView)
    TextView inquiryPriceTextView;
    @Bind(R.id.confirmRecycleTextView)
    TextView confirmRecycleTextView;
    @Bind(R.id.toolbar_back_home_textView)
    TextView toolbarBackHomeTextView;
    /**
     * Both are set only by checkIntentParams and are non-null whenever setup continues past it.
     */
    private InquiryPriceResult inquiryResult;
    private AHSProductSearchResult productResult;

    /**
     * Month labels, matched index for index to the four values built in setupPriceTrend.
     */
    private ArrayList<String> trendLabels = new ArrayList<>();
    /**
     * Usable as a switch case label in onActivityResult because it is a final field with a
     * constant initializer.
     */
    private final int eventRequestCode = 0x1002;
    /**
     * Created on the first recycle attempt and reused afterwards.
     */
    private LoginManager loginGuard;
    @Bind(R.id.textSwitcher)
    XBTextSwitcherView textSwitcher;
    /**
     * Stays null until the event fetch succeeds, and the switcher click handler ignores taps until
     * then.
     */
    ArrayList<AvailableEvent> availableEvents;

    /**
     * Built only from events with non-empty titles, so its indexes need not line up with
     * availableEvents.
     */
    ArrayList<String> eventTitles = new ArrayList<>();
    private int titleIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_result);
        ButterKnife.bind(this);

        // When parameters are missing the activity is already finishing, so setup and stats
        // reporting are skipped. The views are bound but left empty.
        if (checkIntentParams()) {
            return;
        }
        setupPriceViews();
        bindClickListeners();
        setupPriceTrend();
        setupEventSwitcher();
        // When an entrance flag is present it is attached as a property, so the visit is reported
        // together with its source. Otherwise a plain page event is reported.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
            Properties properties = new Properties();
            properties.put("entranceFlag", getIntent().getStringExtra("entranceFlag"));
            StatsHelper.reportEventWithProps(getApplicationContext(), "P-015-005", properties);
        } else {
            StatsHelper.reportEvent(getApplicationContext(), "P-008-5001");
        }
    }

    /**
     * Returns true when the screen cannot run: either extra key is absent, or a key is present but
     * its value reads back as null. Both cases show a short toast and call finish, and the caller
     * must stop on true.
     */
    private boolean checkIntentParams() {
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("inquiry")
                || !getIntent().getExtras().containsKey("product")) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        inquiryResult = getIntent().getParcelableExtra("inquiry");
        productResult = getIntent().getParcelableExtra("product");
        if (inquiryResult == null || productResult == null) {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        return false;
    }

    /**
     * The click listener is registered before the fetch, so a tap that arrives early reaches
     * onClick, which ignores it while availableEvents is null. On success, a null or empty list
     * collapses the switcher. Otherwise each titled event becomes one prefixed line and the
     * switcher starts rotating through them. If no event has a title, the switcher is neither
     * hidden nor started.
     */
    private void setupEventSwitcher() {
        textSwitcher.setOnClickListener(this);
        CouponManager.getInstance().fetchAvailableEvents(new AvailableEventCallback() {
            @Override
            public void onSuccess(ArrayList<AvailableEvent> list) {
                availableEvents = list;
                if (list == null || list.size() == 0) {
                    hideTextSwitcher();
                    return;
                }
                for (AvailableEvent event : list) {
                    if (event == null || TextUtils.isEmpty(event.getTitle())) {
                        continue;
                    }
                    eventTitles.add("当前活动 " + event.getTitle());
                }
                if (eventTitles.size() == 0) {
                    return;
                }
                TextSwitcherAdapter adapter = new TextSwitcherAdapter(eventTitles, EstimateResultActivity.this);
                textSwitcher.setAdapter(adapter);
                textSwitcher.startFlipping();
                textSwitcher.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int error) {

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Collapses the switcher to a height of one pixel rather than changing its visibility. The
     * cast requires the switcher's parent to be a RelativeLayout.
     */
    final void hideTextSwitcher() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textSwitcher.getLayoutParams();
        params.height = 1;
        textSwitcher.setLayoutParams(params);
    }

    /**
     * Builds four points from the top price: two rounded up above it, the price itself, and one
     * rounded down below it. For a top price of 7: ceil(8.4)=9, ceil(8.05)=9, then 7, then
     * floor(5.95)=5.
     */
    private void setupPriceTrend() {
        int topPrice = inquiryResult.getTopPrice();
        int[] trendData = new int[4];
        trendData[0] = ((int) Math.ceil(topPrice * 1.2D));
        trendData[1] = ((int) Math.ceil(topPrice * 1.15D));
        trendData[2] = topPrice;
        trendData[3] = ((int) Math.floor(topPrice * 0.85D));
        // Calendar months are zero-based, hence the +1 on each. Calendar wraps across years, so in
        // January the steps give 1, then +1 gives 2, -2 gives 12, and -1 gives 11. The labels then
        // read 11, 12, 1, 2 月, in the same order as the data.
        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        calendar.add(Calendar.MONTH, 1);
        int nextMonth = calendar.get(Calendar.MONTH) + 1;
        calendar.add(Calendar.MONTH, -2);
        int lastMonth = calendar.get(Calendar.MONTH) + 1;
        calendar.add(Calendar.MONTH, -1);
        int twoMonthAgo = calendar.get(Calendar.MONTH) + 1;
        trendLabels.add(twoMonthAgo + " 月");
        trendLabels.add(lastMonth + " 月");
        trendLabels.add(currentMonth + " 月");
        trendLabels.add(nextMonth + " 月");
        priceTrendView.setPriceData(trendData, trendLabels);
    }

    private void setupPriceViews() {
        if (inquiryResult != null) {
            // The currency sign spans characters 0 to 1 and is drawn at half the digits' size. A
            // top price of 1200 shows ￥1200 with a small sign.
            String price = "￥" + String.valueOf(inquiryResult.getTopPrice());
            SpannableString str = new SpannableString(price);
            str.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
            inquiryPriceTextView.setText(str);
        }
        // The title is set only when the product carries statistics, although only its name is
        // shown.
        if (productResult != null && productResult.getStatistics() != null) {
            toolbarTitleTextView.setText(productResult.getName());
        }
    }

    private void bindClickListeners() {
        toolbarLeftTextView.setOnClickListener(this);
        confirmRecycleTextView.setOnClickListener(this);
        toolbarBackHomeTextView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation that a successful event fetch started.
        if (textSwitcher != null) {
            textSwitcher.stopFlipping();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmRecycleTextView:
                startRecycleFlow();
                break;
            case R.id.textSwitcher:
                // Taps before the fetch succeeds do nothing. After that, the full list, untitled
                // events included, goes to the event list screen, and a RESULT_OK from that screen
                // finishes this one too.
                if (availableEvents == null) {
                    return;
                }
                StatsHelper.reportEvent(this, "P-008-5003");
                Intent intent = new Intent(this, RecycleEventListActivity.class);
                intent.putExtra("eventData", availableEvents);
                startActivityForResult(intent, eventRequestCode);
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
            case R.id.toolbar_back_home_textView:
                StatsHelper.reportEvent(this, "P-008-11001");
                // Returns RESULT_OK, the same result this screen gives after a completed
                // city-selection or event flow.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * With recycling enabled, any price proceeds. Otherwise only prices above 50 proceed, and a
     * price of exactly 50 or less takes the notice-dialog branch instead. Proceeding needs a
     * login: if the user is not logged in, checkLogin is called and any exception it throws is
     * only printed. Once logged in, a stats event is reported and city selection starts with the
     * inquiry, the product and any entrance flag, under request code 0x1001.
     */
    private void startRecycleFlow() {
        if (!AppInfoUtil.isRecycleEnabled(this)) {
            if (inquiryResult.getTopPrice() > 50) {
                if (loginGuard == null) {
                    loginGuard = new LoginManager();
                }
                if (!loginGuard.isLoggedIn(this)) {
                    try {
                        loginGuard.checkLogin(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    StatsHelper.reportEvent(getApplicationContext(), "P-008-5002");
                    //跳至选择城市页面
                    Intent intent = new Intent(this, RecycleChoseCityActivity.class);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                        intent.putExtra("entranceFlag", getIntent().getStringExtra("entranceFlag"));
                    }
                    intent.putExtra("inquiry", inquiryResult);
                    intent.putExtra("product", productResult);

                    startActivityForResult(intent, 0x1001);
                }
            } else {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setMessage("感谢您的询价，预估价低于50元的机器暂不支持回收，请您谅解。");
                dialog.setTitle("温馨提示");
                dialog.setPositiveButton("好的", null);
            }
        } else {
            if (loginGuard == null) {
                loginGuard = new LoginManager();
            }
            if (!loginGuard.isLoggedIn(this)) {
                try {
                    loginGuard.checkLogin(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                StatsHelper.reportEvent(getApplicationContext(), "P-008-5002");
                //跳至选择城市页面
                Intent intent = new Intent(this, RecycleChoseCityActivity.class);
                intent.putExtra("inquiry", inquiryResult);
                intent.putExtra("product", productResult);
                if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                    intent.putExtra("entranceFlag", getIntent().getStringExtra("entranceFlag"));
                }
                startActivityForResult(intent, 0x1001);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x1001:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case eventRequestCode:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 257:
                if (resultCode == RESULT_OK) {
                    startRecycleFlow();
                }
                break;
        }
    }

}

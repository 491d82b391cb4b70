/*
 * Collects the details needed to place a recycle order for one inquired product (pickup address or
 * metro station, pickup day, name, phone, coupon or event) and then submits it. onCreate binds
 * views, reads the pickup type, region, inquiry and product from the launching intent, prefills
 * name and phone from the cached user info and loads coupon counts. Address, name, phone, coupon
 * and phone verification run in child activities whose results return through onActivityResult.
 * Metro stations and pickup days are picked in bottom popups that write shared fields. The confirm
 * button validates the form, disables itself, then starts the login check or submits, and the
 * submit callbacks re-enable it and on success open the order success screen.
 */
package com.tencent.qqxianwu.business.recycle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.recycle.subway.MetroLineAdapter;
import com.tencent.qqxianwu.business.recycle.subway.MetroSiteAdapter;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.CommonPopupWindow;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.common.widget.XWLine;
import com.tencent.qqxianwu.component.verify.VerifyPhoneNumberActivity;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.discount.CouponAndEventModel;
import com.tencent.qqxianwu.function.manager.data.discount.CouponStatusEnum;
import com.tencent.qqxianwu.function.manager.data.discount.DiscountCouponModel;
import com.tencent.qqxianwu.function.manager.data.discount.EventModel;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.ahuishouenum.PickUpTypeEnum;
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.order.AHSOnDoorInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.order.Item;
import com.tencent.qqxianwu.function.manager.data.recycle.order.MerchantInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.order.MetroInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroLine;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroLineRsp;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroSite;
import com.tencent.qqxianwu.function.manager.data.recycle.subway.MetroSiteRsp;
import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRet;
import com.tencent.qqxianwu.function.manager.event.CouponAndEventCallback;
import com.tencent.qqxianwu.function.manager.event.CouponManager;
import com.tencent.qqxianwu.function.manager.recycleapi.MetroLineCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.MetroSiteCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleTradeCallback;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * Implements OnClickListener itself, so one onClick switch on the view id handles every clickable
 * row, both toolbar buttons and the confirm button.
 */
public class RecycleAddressInfoActivity extends BaseActivity implements View.OnClickListener
{

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.address_key_textView)
    TextView addressKeyTextView;
    @Bind(R.id.address_value_textView)
    TextView addressValueTextView;
    @Bind(R.id.addressLayout)
    RelativeLayout addressLayout;
    @Bind(R.id.dataTextView)
    TextView dataTextView;
    @Bind(R.id.dataLayout)
    RelativeLayout dataLayout;
    @Bind(R.id.name_textView)
    TextView nameTextView;
    @Bind(R.id.nameLayout)
    RelativeLayout nameLayout;
    @Bind(R.id.phoneNumber_textView)
    TextView phoneNumberTextView;
    @Bind(R.id.phoneLayout)
    RelativeLayout phoneLayout;
    @Bind(R.id.goodsNameTextView)
    TextView goodsNameTextView;
    @Bind(R.id.goodsRecyclePriceTextView)
    TextView goodsRecyclePriceTextView;
    @Bind(R.id.confirm_textView)
    TextView confirmTextView;
    @Bind(R.id.provisionCheckBox)
    CheckBox provisionCheckBox;
    @Bind(R.id.provisionTextView)
    TextView provisionTextView;
    @Bind(R.id.toolbar_back_home_textView)
    TextView toolbarBackHomeTextView;

    /**
     * Request codes 1 to 5 tell the child activities apart in onActivityResult. Each is a final
     * field with a constant initializer, which is what lets it serve as a case label there.
     */
    private final int addressRequestCode = 1;
    private final int nameRequestCode = 2;
    private final int phoneRequestCode = 3;
    private final int couponRequestCode = 4;
    private final int verifyRequestCode = 5;

    private int pickUpType;         //取件方式
    /**
     * inquiryResult and productResult come from the intent in initIntentData. The inquiry's top
     * price drives the displayed price, the coupon request and the total, and both objects feed
     * buildItems.
     */
    private InquiryPriceResult inquiryResult;
    private AHSProductSearchResult productResult;
    /**
     * Only its login check is used here: isLoggedIn decides whether confirm submits at once or
     * waits for the login result.
     */
    private LoginManager orderSubmitter;
    /**
     * addressText holds the last detailed address returned by the address screen and areaText its
     * area. Both are sent back to that screen when it is reopened so it can prefill.
     */
    private String addressText;
    private String areaText;

    //regionPopup
    CommonPopupWindow regionPopup;  //选择地铁的window
    ListView regionMainList;        //选择地铁左边的List
    ListView regionChildList;       //选择地铁右边的list

    MetroLineAdapter metroLineAdapter;  //列表适配器
    MetroSiteAdapter metroSiteAdapter;

    ArrayList<MetroLine> metroLines;    //线路数据
    ArrayList<MetroSite> metroSites;    //站点数据

    /**
     * stationLabel is the "line - station" text shown for a metro pickup and passed on to the
     * success screen. selectedLineName is the line half of it and changes whenever a line row is
     * tapped.
     */
    String stationLabel;
    String selectedLineName;
    /**
     * selectedDate is the text of the tapped date row and is what applySelectedDate shows.
     * selectedTime keeps the tapped hour row's text.
     */
    String selectedDate;
    String selectedTime;

    //timePopup
    private CommonPopupWindow timePopup;
    private ListView timeMainList;        //选择日期的List
    ListView timeChildList;       //选择时间的list
    /**
     * dayOffset is 1 or 2, the number of days from now to the first date offered. It is recomputed
     * each time the picker opens and also shifts buildPickUpDate.
     */
    private int dayOffset;
    private String minuteText;

    /**
     * Rebuilt every time the time picker opens. The child list swaps between hourAdapter and
     * todayHourAdapter depending on whether date row 0 is selected.
     */
    TimePickerAdapter dayAdapter;
    TimePickerAdapter hourAdapter;
    TimePickerAdapter todayHourAdapter;

    /**
     * Ids of the chosen metro line and station, set when a station row is tapped and sent in the
     * MetroInfo of a subway order; both stay 0 until then.
     */
    int lineId;
    int siteId;

    /**
     * Region from the launching intent. Its id goes with the metro line request and with both
     * order submissions, so it must be present on those paths.
     */
    private Region region;

    @Bind(R.id.couponKeyTextView)
    TextView couponKeyTextView;
    @Bind(R.id.coupon_textView)
    TextView couponTextView;
    @Bind(R.id.couponLayout)
    RelativeLayout couponLayout;

    //优惠券和活动数据
    CouponAndEventModel couponAndEventModel;

    /**
     * Built by showSecurityAlert for the two send-limit error codes in handleSubmitError.
     */
    private ConfirmDialog securityDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come straight after setContentView, because every init step below reads or
        // configures bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_address_info);
        ButterKnife.bind(this);

        // initIntentData has to run before loadCoupons, because the coupon request reads the top
        // price from inquiryResult; in the reverse order the request would always send 0.
        initPickUpType();
        setClickListeners();
        initIntentData();

        loadCoupons();

        orderSubmitter = new LoginManager();
        // The discount and total rows start invisible and are shown only once a coupon with a cid
        // comes back from the coupon screen.
        hideDiscountViews();
    }

    /**
     * Hides the coupon row when there is nothing to choose from; it is called from the coupon
     * success callback.
     */
    final void hideCouponLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)couponLayout.getLayoutParams();
        lp.height = 1;
        couponLayout.setVisibility(View.GONE);
    }

    /**
     * Requests coupon and event counts for this order and sets the coupon row's text. cid is the
     * inquiry's top price, or 0 when no inquiry came in the intent.
     */
    private void loadCoupons() {
        int cid = 0;
        if (inquiryResult != null) {
            cid = inquiryResult.getTopPrice();
        }

        CouponManager.getInstance().fetchCouponAndEvent(new CouponAndEventCallback() {

            @Override
            public void onSuccess(CouponAndEventModel data) {
                couponAndEventModel = data;
                // The row is hidden when there is no model, no counts, or coupons plus events
                // total zero; for example, coupon_all 0 and event_all 0 hides it.
                if (couponAndEventModel == null || couponAndEventModel.getCount() == null ||
                (couponAndEventModel.getCount().getCoupon_all()+couponAndEventModel.getCount().getEvent_all())==0) {
                    hideCouponLayout();
                } else {
                    // The "meet" counts are summed the same way. A sum of 0 shows the no-available
                    // text, a sum of exactly 1 preselects that single offer, and a sum above 1
                    // leaves the row's text unchanged so the user picks on the coupon screen.
                    if ((couponAndEventModel.getCount().getCoupon_meet()+couponAndEventModel.getCount().getEvent_meet())==0) {
                        couponTextView.setText(getString(R.string.no_available_coupon_event));
                        couponLayout.setVisibility(View.VISIBLE);
                    } else if ((couponAndEventModel.getCount().getCoupon_meet()+couponAndEventModel.getCount().getEvent_meet())==1) {
                        couponLayout.setVisibility(View.VISIBLE);
                        // With coupon_meet 1 the single offer is a coupon; otherwise it is the one
                        // event. The first item whose status is not UNAVAILABLE becomes the
                        // selection, and break stops the loop at it.
                        if (couponAndEventModel.getCount().getCoupon_meet() == 1) {
                            for (DiscountCouponModel model : couponAndEventModel.getCoupon()) {
                                if (model.getStatus()!=CouponStatusEnum.UNAVAILABLE.getStatus()) {
                                    selectedCoupon = model;
                                    couponTextView.setText(model.getTitle());
                                    break;
                                }
                            }
                        } else {
                            for (EventModel model : data.getEvent()) {
                                if (model.getStatus()!= CouponStatusEnum.UNAVAILABLE.getStatus()) {
                                    selectedEvent = model;
                                    couponTextView.setText(model.getSub_title());
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Errors and empty results leave the coupon row as laid out, with nothing selected.
            @Override
            public void onError(int errno) {

            }

            @Override
            public void onEmpty() {

            }
        }, cid);
    }

    @Bind(R.id.discountTypeTextView)
    TextView discountTypeTextView;
    @Bind(R.id.discountValueTextView)
    TextView discountValueTextView;
    @Bind(R.id.totalPayTextView)
    TextView totalPayTextView;
    @Bind(R.id.totalPayValueTextView)
    TextView totalPayValueTextView;
    @Bind(R.id.line)
    XWLine line;
    @Bind(R.id.discountLayout)
    RelativeLayout discountLayout;

    /**
     * INVISIBLE rather than GONE keeps these rows' space reserved. discountLayout itself is
     * toggled with GONE in onActivityResult.
     */
    private void hideDiscountViews() {
        discountTypeTextView.setVisibility(View.INVISIBLE);
        discountValueTextView.setVisibility(View.INVISIBLE);
        line.setVisibility(View.INVISIBLE);
        totalPayTextView.setVisibility(View.INVISIBLE);
        totalPayValueTextView.setVisibility(View.INVISIBLE);
    }

    private void showDiscountViews() {
        discountTypeTextView.setVisibility(View.VISIBLE);
        discountValueTextView.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        totalPayTextView.setVisibility(View.VISIBLE);
        totalPayValueTextView.setVisibility(View.VISIBLE);
    }

    private void initIntentData() {
        // Both extras may be absent. The price and name views are filled only when present, but
        // later submission reads both objects.
        inquiryResult = getIntent().getParcelableExtra("inquiry");
        productResult = getIntent().getParcelableExtra("product");
        if (productResult != null) {
            goodsNameTextView.setText(productResult.getName());
        }

        if (inquiryResult != null) {
            goodsRecyclePriceTextView.setText("￥" + String.valueOf(inquiryResult.getTopPrice()));
        }

        //用户信息预填
        LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this).get("kUserInfo");
        // The cached user info under "kUserInfo" prefills name and phone. With no cached info both
        // fields stay empty and must be filled before confirm passes validation.
        if (userInfo != null) {
            nameTextView.setText(userInfo.getName());
            phoneNumberTextView.setText(userInfo.getPhone());
        }
    }

    private void initPickUpType() {
        // The visit type is also the default when the extra is missing. Any other value is treated
        // as metro in the title, the address label and the reported event property.
        pickUpType = getIntent().getIntExtra("pickUpType", PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType());
        region = getIntent().getParcelableExtra("region");

        if (pickUpType == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) {
            toolbarTitleTextView.setText("填写上门交易信息");
            addressKeyTextView.setText("详细地址");

            //打点
            Properties properties = new Properties();
            properties.put("writeInfo", "上门交易信息");
            StatsHelper.reportEventWithProps(this, "P-008-8001", properties);
        }
        else {
            toolbarTitleTextView.setText("填写地铁站交易信息");
            addressKeyTextView.setText("地铁站");

            //打点
            Properties properties = new Properties();
            properties.put("writeInfo", "地铁站交易信息");
            StatsHelper.reportEventWithProps(this, "P-008-8001", properties);
        }

        // The toolbar's left button is wired here rather than in setClickListeners; both register
        // this activity as the listener.
        toolbarLeftTextView.setOnClickListener(this);
    }

    private void setClickListeners() {
        addressLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        provisionCheckBox.setOnClickListener(this);
        provisionTextView.setOnClickListener(this);
        toolbarBackHomeTextView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For visit orders the address row opens a child screen. For metro orders it opens the
            // station popup, which writes the address text directly without going through
            // onActivityResult.
            case R.id.addressLayout:
                if (pickUpType == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) {
                    Intent intent = new Intent(this, RecycleVisitAddressActivity.class);
                    // The stored address is passed back unless it is empty or equals the
                    // placeholder label text, so the child screen receives only a real earlier
                    // entry.
                    if (!TextUtils.isEmpty(addressText) && !addressText.equals("详细地址")) {
                        intent.putExtra("address", addressText);
                    }
                    if (!TextUtils.isEmpty(areaText)) {
                        intent.putExtra("area", areaText);
                    }

                    intent.putExtra("city", region);
                    startActivityForResult(intent, addressRequestCode);
                }
                else {
                    showRegionPopup();
                }
                break;
            case R.id.confirm_textView:
                //打点
                StatsHelper.reportEvent(getApplicationContext(), "P-008-8002");
                // Validation runs in a fixed order and stops at the first failure: address or
                // station, pickup date, trimmed name, trimmed phone, then the terms checkbox. Only
                // the first missing item is toasted.
                if (TextUtils.isEmpty(addressValueTextView.getText())) {
                    if (pickUpType == PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) {
                        ToastUtil
                                .show(this, getString(R.string.w_recycle_subway_no_station));
                    }
                    else if (pickUpType == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) {
                        ToastUtil
                                .show(this, getString(R.string.w_recycle_visit_no_address));
                    }
                }
                else if (TextUtils.isEmpty(dataTextView.getText())) {
                    ToastUtil
                            .show(this, getString(R.string.w_recycle_subway_no_time));
                }
                else if (TextUtils.isEmpty(nameTextView.getText().toString().trim())) {
                    ToastUtil
                            .show(this, getString(R.string.w_recycle_no_name));
                }
                else if (TextUtils.isEmpty(phoneNumberTextView.getText().toString().trim())) {
                    ToastUtil
                            .show(this, getString(R.string.w_recycle_no_phone));
                }
                else if (!provisionCheckBox.isChecked()) {
                    ToastUtil
                            .show(this, getString(R.string.agree_provision));
                }
                else {
                    // Disabling the button here keeps a second tap from starting another
                    // submission while one is pending. The submit callbacks and a failed login
                    // result turn it back on.
                    confirmTextView.setEnabled(false);

                    // When not logged in, only the login check starts here. Submission resumes in
                    // onActivityResult when request 257 returns RESULT_OK with no data; any other
                    // result re-enables the button.
                    if (!orderSubmitter.isLoggedIn(this)) {
                        // Any exception from starting the login check is printed and not rethrown.
                        try {
                            orderSubmitter.checkLogin(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        submitOrder();
                    }
                }
                break;
            case R.id.dataLayout:
                showTimePicker();
                break;
            case R.id.nameLayout:
                // Name and phone are each edited in their own screen, prefilled with the current
                // text, and the edited text comes back in the "value" extra.
                Intent i = new Intent(this, UserInfoInputActivity.class);
                i.putExtra("name", nameTextView.getText().toString());
                startActivityForResult(i, nameRequestCode);
                break;
            case R.id.phoneLayout:
                Intent p = new Intent(this, VerifyPhoneNumberInputActivity.class);
                p.putExtra("phone", phoneNumberTextView.getText().toString());
                startActivityForResult(p, phoneRequestCode);
                break;
            case R.id.couponLayout:
                StatsHelper.reportEvent(this, "P-008-8003");
                Intent coupon = new Intent(this, RecycleChoiceCouponEventActivity.class);
                // The whole coupon and event model from loadCoupons is handed over; it is null if
                // that request has not succeeded yet.
                coupon.putExtra("data", couponAndEventModel);
                startActivityForResult(coupon, couponRequestCode);
                break;
            case R.id.provisionTextView:
                Intent intent = new Intent(this, WebViewCommonActivity.class);
                intent.putExtra("title", "闲贝回收服务条款");
                intent.putExtra("url", "http://recycle.example/rule/recycling_terms.html");
                startActivity(intent);
                break;
            case R.id.toolbar_left_textView:
                finish();
                break;
            case R.id.toolbar_back_home_textView:
                StatsHelper.reportEvent(this, "P-008-11001");
                // Unlike the left toolbar button, this finishes with RESULT_OK, which the caller
                // can tell apart from a plain back.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Chooses the submission by pickup type; a type that matches neither enum value submits
     * nothing.
     */
    private void submitOrder() {
        if (pickUpType == PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) {
            submitSubwayOrder();
        }
        else if (pickUpType == PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType()) {
            submitVisitOrder();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data come from the login check (257) and the phone check; both resume
        // submission.
        if (data == null) {
            // 登录检查返回
            if ((requestCode == 257 || requestCode == verifyRequestCode) && resultCode == RESULT_OK) {
                submitOrder();
            } else if (requestCode == 257) {
                confirmTextView.setEnabled(true);
            }
            return;
        }

        // Every child screen that returns data puts its main text under "value".
        String value = data.getStringExtra("value");

        switch (requestCode) {
            case addressRequestCode:

                // Area and detailed address are kept separately for reopening the address screen
                // but shown joined by a space; for example, area "A" and value "B" display as "A
                // B".
                areaText = data.getStringExtra("area");
                addressText = value;

                addressValueTextView.setText(areaText + " " + value);
                break;
            case nameRequestCode:
                nameTextView.setText(value);
                break;
            case phoneRequestCode:
                phoneNumberTextView.setText(value);
                break;
            case couponRequestCode:
                // The coupon screen may return a coupon, an event, both or neither. Both fields
                // are overwritten each time, so a missing extra clears the earlier choice.
                if (resultCode == RESULT_OK) {
                    selectedCoupon = data.getParcelableExtra("coupon");
                    selectedEvent = data.getParcelableExtra("event");

                    if (selectedCoupon!=null) {
                        if (!TextUtils.isEmpty(selectedCoupon.getCid())) {
                            showDiscountViews();
                            couponTextView.setText(selectedCoupon.getTitle());
                            totalPayTextView.setText(getString(R.string.total_pay));
                            discountTypeTextView.setText(getString(R.string.coupon_type));
                            String discount = "￥"+selectedCoupon.getFigure();
                            discountValueTextView.setText(discount);
                            if (inquiryResult!=null) {
                                // The total is built from the coupon figure and the inquiry's top
                                // price; with no inquiry, the total text is left as it was.
                                String total =  "￥" + (selectedCoupon.getFigure()+inquiryResult.getTopPrice());
                                totalPayValueTextView.setText(total);
                            }
                            discountLayout.setVisibility(View.VISIBLE);
                        } else {
                            couponTextView.setText(getString(R.string.no_use_coupon_event));
                            discountLayout.setVisibility(View.GONE);
                        }
                    } else {
                        hideDiscountViews();
                        discountLayout.setVisibility(View.GONE);
                    }

                    // This check comes after the coupon branch, so a valid event's subtitle
                    // replaces any coupon text and the discount layout is hidden again.
                    if (selectedEvent != null && !TextUtils.isEmpty(selectedEvent.getEid())) {
                        couponTextView.setText(selectedEvent.getSub_title());
                        discountLayout.setVisibility(View.GONE);
                    }

                    // When neither is selected, the row is reset to the no-use text and every
                    // discount view is hidden.
                    if ((selectedEvent == null) && (selectedCoupon==null)) {
                        hideDiscountViews();
                        couponTextView.setText(getString(R.string.no_use_coupon_event));
                        discountLayout.setVisibility(View.GONE);
                    }
                }

                break;
            // This branch handles a verification result that carries data. A result without data
            // resumes submission in the null-data branch above instead.
            case verifyRequestCode:
                if (resultCode == RESULT_OK) {
                    submitOrder();
                }

                break;
        }
    }

    /**
     * Opens the order success screen with the trade, the pickup type, the station label for metro
     * orders, and whichever coupon or event is selected. It then finishes with RESULT_OK, so this
     * form leaves the back stack.
     */
    final void openOrderSuccess(RecycleTrade trade, int pickUpType) {
        Intent orderSuccessIntent = new Intent(this, AHSOrderSuccessViaOfflineActivity.class);
        orderSuccessIntent.putExtra("order", trade);
        orderSuccessIntent.putExtra("type", pickUpType);
        if (pickUpType == PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType()) {
            orderSuccessIntent.putExtra("subway", stationLabel);
        }
        if (selectedCoupon!=null) {
            orderSuccessIntent.putExtra("coupon", selectedCoupon);
        }
        if (selectedEvent!=null) {
            orderSuccessIntent.putExtra("event", selectedEvent);
        }
        startActivity(orderSuccessIntent);

        setResult(RESULT_OK);

        finish();
    }

    //[2] 提交地铁站交易订单
    private void submitSubwayOrder() {
        // The line and site ids come from the last station tapped in the region popup; until then
        // they are 0.
        MetroInfo metroInfo = new MetroInfo();
        metroInfo.setLineId(lineId);
        metroInfo.setSiteId(siteId);
        metroInfo.setPickUpDate(buildPickUpDate());

        RecycleApi api = new RecycleApi();
        // The trimmed name and phone are sent, along with the selected coupon and event, either of
        // which may be null.
        api.submitMetroOrder(String.valueOf(region.getId()), buildItems(), nameTextView.getText().toString().trim(),
                phoneNumberTextView.getText().toString().trim(), buildMerchantInfo(),
                metroInfo, new RecycleTradeCallback() {
                    @Override
                    public void onTradeLoaded(RecycleTrade trade) {
                        confirmTextView.setEnabled(true);
                        // A null trade re-enables the button but shows no message and stays on
                        // this screen.
                        if (trade != null) {
                            openOrderSuccess(trade, PickUpTypeEnum.AHSPickUpTypeSubway.getPickUpType());
                        }
                    }

                    @Override
                    public void onError(int errno) {
                        handleSubmitError(errno);
                    }

                    @Override
                    public void onEmpty() {
                        ToastUtil.show(RecycleAddressInfoActivity.this, "提交失败");
                        confirmTextView.setEnabled(true);
                    }
                }, selectedCoupon, selectedEvent);
    }

    /**
     * The pickup date is the current time in seconds plus (dayIndex + dayOffset) days, formatted
     * by TimeUtils with a midnight time appended. For example, dayOffset 1 and dayIndex 2 add 3 ×
     * 86400 = 259200 seconds, three days after now.
     */
    private String buildPickUpDate() {
        String pickUpDate = TimeUtils.formatDate((System.currentTimeMillis() / 1000) +
                ((dayIndex + dayOffset) * 24 * 60 * 60)) + " " + "00:00:00";
        return pickUpDate;
    }

    /**
     * The current coupon and event choice. It is set by loadCoupons when exactly one offer applies
     * or by the coupon screen's result, and both go with the order and to the success screen.
     */
    EventModel selectedEvent;
    DiscountCouponModel selectedCoupon;

    //[3] 提交上门交易订单
    private void submitVisitOrder() {
        AHSOnDoorInfo visitInfo = new AHSOnDoorInfo();
        // For visit orders the address sent is the displayed text, that is, area and detailed
        // address joined by a space.
        visitInfo.setAddress(addressValueTextView.getText().toString().trim());
        visitInfo.setPickUpDate(buildPickUpDate());
        RecycleApi api = new RecycleApi();
        api.submitVisitOrder(String.valueOf(region.getId()),
                buildItems(), nameTextView.getText().toString().trim(),
                phoneNumberTextView.getText().toString().trim(), buildMerchantInfo(),
                visitInfo, new RecycleTradeCallback() {
                    @Override
                    public void onTradeLoaded(RecycleTrade trade) {
                        // The entranceFlag extra, when present, is reported as an event property,
                        // and only on a successful visit order.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                            Properties properties = new Properties();
                            properties.put("entranceFlag", getIntent().getStringExtra("entranceFlag"));
                            StatsHelper.reportEventWithProps(getApplicationContext(), "P-015-006", properties);
                        }
                        confirmTextView.setEnabled(true);
                        openOrderSuccess(trade, PickUpTypeEnum.AHSPickUpTypeVisit.getPickUpType());
                    }

                    @Override
                    public void onError(int errno) {
                        handleSubmitError(errno);
                    }

                    @Override
                    public void onEmpty() {
                        ToastUtil.show(RecycleAddressInfoActivity.this, "提交失败");
                        confirmTextView.setEnabled(true);
                    }
                }, selectedCoupon, selectedEvent);
    }

    private void handleSubmitError(int errno) {
        confirmTextView.setEnabled(true);

        // A NOT_VERIFIED error opens phone verification. A successful verification returns to
        // onActivityResult, which calls submitOrder again.
        if (errno == VerifyPhoneNumberRet.NOT_VERIFIED) {
            openPhoneVerify();

            return;
        }else if(errno == VerifyPhoneNumberRet.VERIFY_SEND_TIMES_EXCEEDED){
            showSecurityAlert("哎呀，闲贝检测到您的验证码发送异常，为了保证您的账号安全，闲贝会暂时冻结您的回收提单功能。详情咨询闲贝客服");
            return;
        }else if(errno == VerifyPhoneNumberRet.VERIFY_SEND_PHONES_EXCEEDED){
            showSecurityAlert("哎呀，闲贝检测到您今天已经更换了多个手机号提交订单，为了保证您的账号安全，闲贝会暂时冻结您的回收提单功能。详情咨询闲贝客服");
            return;
        }

        confirmTextView.setEnabled(true);
        ToastUtil.show(this, "提交订单失败，请稍候重试");
    }

    /**
     * Sets the title, the message and two buttons whose listeners are null.
     */
    private void showSecurityAlert(String message) {
        securityDialog = new ConfirmDialog(this);
        securityDialog.setTitleText("安全提示");
        securityDialog.setMessageText(message);
        securityDialog.setNegativeButton("取消", null);
        securityDialog.setPositiveButton("好的",null);
    }

    /**
     * The trimmed phone number is passed so that the verification screen checks the same number
     * the order will send.
     */
    private void openPhoneVerify() {
        Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
        intent.putExtra("phone", phoneNumberTextView.getText().toString().trim());
        startActivityForResult(intent, verifyRequestCode);
    }

    /**
     * Builds the single-item list for the order from the inquiry key and tags and the product name
     * and image. Both inquiryResult and productResult must be non-null here.
     */
    private ArrayList<Item> buildItems() {
        Item item = new Item();
        item.setInquiryKey(inquiryResult.getKey());
        item.setGoodsName(productResult.getName());
        item.setGoodsImage(productResult.getImage());
        item.setTags(inquiryResult.getTags());

        ArrayList<Item> items = new ArrayList<>();
        items.add(item);

        return items;
    }

    private MerchantInfo buildMerchantInfo() {
        MerchantInfo merchantInfo = new MerchantInfo();
        // The user id is set only from a cached user with a non-empty xid; otherwise the
        // MerchantInfo goes out with no user id set.
        LoginUserInfo userInfo = (LoginUserInfo) CacheManager.getInstance(this).get("kUserInfo");
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getXid())) {
                merchantInfo.setUserId(userInfo.getXid());
            }
        }

        return merchantInfo;
    }

    private void showRegionPopup() {
        // The popup, its lists and the line request are created only on the first call. Later
        // calls show the existing popup, so line data is fetched once per activity.
        if (regionPopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.actionsheet_recycle_region, null);

            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);

            // The content is sized to half the screen height, for example 960 pixels on a
            // 1920-pixel-tall display.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dm.heightPixels / 2
            );

            RelativeLayout regionLayout = (RelativeLayout) contentView.findViewById(R.id
                    .regionLayout);
            regionLayout.setLayoutParams(layoutParams);

            regionMainList = (ListView) contentView.findViewById(R.id.mainListView);
            regionChildList = (ListView) contentView.findViewById(R.id.child_listView);

            regionPopup = new CommonPopupWindow(this);
            regionPopup.initContentView(contentView);

            regionMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a line clears the station highlight (-1) and reloads the station
                    // list for that line. The previous stationLabel and ids stay until a new
                    // station is tapped.
                    selectedLineName = metroLines.get(position).getName();
                    metroLineAdapter.setSelectedPosition(position);
                    metroSiteAdapter.setSelectedPosition(-1);
                    RecycleApi recycleApi = new RecycleApi();
                    recycleApi.fetchMetroSites(String.valueOf(metroLines.get(position).getId()),
                            new MetroSiteCallback() {
                                @Override
                                public void onSitesLoaded(MetroSiteRsp data) {
                                    if (data != null) {
                                        metroSites = data.getData();
                                        metroSiteAdapter.setSites(data.getData());
                                    }
                                }
                            });
                }
            });

            regionChildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    metroSiteAdapter.setSelectedPosition(position);
                    // The label joins line and station with " - ", so line "L1" and station "S"
                    // give "L1 - S". It is written straight into the address field that confirm
                    // validates.
                    stationLabel = selectedLineName + " - " + metroSites.get(position).getName();
                    addressValueTextView.setText(stationLabel);

                    lineId = metroSites.get(position).getLineId();
                    siteId = metroSites.get(position).getId();

                    regionPopup.dismiss();
                }
            });

            //请求地铁线路列表
            RecycleApi recycleApi = new RecycleApi();
            recycleApi.fetchMetroLines(String.valueOf(region.getId()), new MetroLineCallback() {
                @Override
                public void onLinesLoaded(MetroLineRsp data) {
                    if (data != null) {
                        // The first line is selected by default and its stations are fetched at
                        // once. This reads index 0, so it assumes the response holds at least one
                        // line.
                        metroLines = data.getData();
                        metroLineAdapter = new MetroLineAdapter(RecycleAddressInfoActivity.this,
                                metroLines);
                        regionMainList.setAdapter(metroLineAdapter);
                        metroLineAdapter.setSelectedPosition(0);
                        selectedLineName = metroLines.get(0).getName();

                        metroSiteAdapter = new MetroSiteAdapter(RecycleAddressInfoActivity.this,
                                null);
                        regionChildList.setAdapter(metroSiteAdapter);

                        //请求地铁上门站点列表
                        RecycleApi recycleApi = new RecycleApi();
                        recycleApi.fetchMetroSites(String.valueOf(metroLines.get(0).getId()),
                                new MetroSiteCallback() {
                                    @Override
                                    public void onSitesLoaded(MetroSiteRsp data) {
                                        if (data != null) {
                                            metroSites = data.getData();
                                            metroSiteAdapter.setSites(data.getData());
                                        }
                                    }
                                });
                    }
                }
            });
        }
        regionPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * dayIndex and hourIndex start at -1, meaning no selection. dayIndex also feeds
     * buildPickUpDate.
     */
    int dayIndex = -1;
    int hourIndex = -1;

    private void showTimePicker() {
        minuteText = "00";
        final ArrayList<String> dates = new ArrayList<>();
        final ArrayList<String> otherHours = new ArrayList<>();
        final ArrayList<String> todayHours = new ArrayList<>();
        //date
        Calendar calendar = Calendar.getInstance();
        // After 19 o'clock the first offered day moves from tomorrow to the day after. At 20:15
        // _hour is 20 and dayOffset becomes 2, while at 19:30 _hour is 19 and dayOffset stays 1.
        int _hour = calendar.get(Calendar.HOUR_OF_DAY);
        //当天19点之后，不允许上门
        if (_hour > 19) {
            dayOffset = 2;
        } else {
            dayOffset = 1;
        }

        final Date nowDate = new Date();
        String weekDay = "";
        int weekdayIndex;
        // Five consecutive dates are listed, starting dayOffset days from now. Each label is the
        // month and day followed by the weekday in brackets.
        for (int i = 0; i < 5; i++) {
            nowDate.setTime(System.currentTimeMillis()+(24*60*60*1000)*(dayOffset+i));

            calendar.setTime(nowDate);
            weekdayIndex = calendar.get(Calendar.DAY_OF_WEEK);
            switch (weekdayIndex) {
                case Calendar.SUNDAY:
                    weekDay = "（周日）";
                    break;
                case Calendar.MONDAY:
                    weekDay = "（周一）";
                    break;
                case Calendar.TUESDAY:
                    weekDay = "（周二）";
                    break;
                case Calendar.WEDNESDAY:
                    weekDay = "（周三）";
                    break;
                case Calendar.THURSDAY:
                    weekDay = "（周四）";
                    break;
                case Calendar.FRIDAY:
                    weekDay = "（周五）";
                    break;
                case Calendar.SATURDAY:
                    weekDay = "（周六）";
                    break;
                default:
                    break;
            }

            dates.add(TimeUtils.formatChineseMonthDay((System.currentTimeMillis()/1000)+((dayOffset+i) * (24 * 60 * 60))) + " " + weekDay);
        }

          // Hour rows run from 9 to 18. For example, at 14:00 with dayOffset 1, todayHours holds
          // 14 to 18 (five rows) and otherHours holds 9 to 18 (ten rows). At 19:xx the clamp gives
          // startHour 19 and todayHours is empty.
          if (dayOffset == 2) {//今天没有，只有明天和后天
              for (int i = 9; i < 19; i++) {
                  otherHours.add(i + " 时");
                  todayHours.add(i + " 时");
              }
        }
        else {
              int startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
              if (startHour < 9)
                  startHour = 9;
              if (startHour > 19)
                  startHour = 19;
              for (int i = startHour; i < 19; i++) {
                  todayHours.add(i + " 时");
              }
              for (int i = 9; i < 19; i++) {
                  otherHours.add(i + " 时");
              }
        }

        // The popup and its list views are created once and reused, but the adapters and listeners
        // are replaced on every call so the lists reflect the current time.
        if (timePopup == null) {
            View contentView = getLayoutInflater().inflate(R.layout.actionsheet_recycle_time, null);

            timePopup = new CommonPopupWindow(this);
            timePopup.initContentView(contentView);
            timeMainList = (ListView) contentView.findViewById(R.id.mainListView);
            timeChildList = (ListView) contentView.findViewById(R.id.child_listView);
        }

        dayAdapter = new TimePickerAdapter(this, dates);
        hourAdapter = new TimePickerAdapter(this, otherHours);
        todayHourAdapter =  new TimePickerAdapter(this, todayHours);
        timeMainList.setAdapter(dayAdapter);
        // dayIndex and hourIndex survive between openings, so the previous choice is highlighted
        // again; -1 means nothing is selected.
        if (dayIndex == 0) {
            timeChildList.setAdapter(todayHourAdapter);
        }
        else {
            timeChildList.setAdapter(hourAdapter);
        }
        dayAdapter.setSelectedPosition(dayIndex);
        if (hourIndex != -1) {
            hourAdapter.setSelectedPosition(hourIndex);
            todayHourAdapter.setSelectedPosition(hourIndex);
        }

        // A date tap resets the hour selection and swaps in the matching hour adapter. It then
        // calls applySelectedDate, which fills the date field and closes the popup.
        timeMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedDate = dates.get(position);
                    dayAdapter.setSelectedPosition(position);
                    dayIndex = position;
                    hourIndex = -1;
                    if (dayIndex == 0) {
                        timeChildList.setAdapter(todayHourAdapter);
                        todayHourAdapter.setSelectedPosition(hourIndex);
                    } else {
                        timeChildList.setAdapter(hourAdapter);
                        hourAdapter.setSelectedPosition(hourIndex);
                    }
                applySelectedDate();
            }
        });
        timeChildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An hour tap stores the row text in selectedTime, taken from the list that
                // matches the current day, and then calls applySelectedDate as well.
                hourIndex = position;
                if (dayIndex == 0) {
                    selectedTime = todayHours.get(position);
                    todayHourAdapter.setSelectedPosition(position);
                } else {
                    selectedTime = otherHours.get(position);
                    hourAdapter.setSelectedPosition(position);
                }
                applySelectedDate();
            }
        });
        timePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows only selectedDate in the date field and closes the time popup. Nothing happens until a
     * date row has been tapped at least once.
     */
    final void applySelectedDate() {
        if (!TextUtils.isEmpty(selectedDate)) {
            String newDate = selectedDate;
            dataTextView.setText(newDate);
            timePopup.dismiss();
        }
    }
}

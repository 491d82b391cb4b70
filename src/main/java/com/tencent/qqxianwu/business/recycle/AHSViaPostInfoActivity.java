/*
 * Collects the seller's name and phone for a mail-in recycle order of one priced product, shows
 * the quoted price and any coupon or event discount, then submits the order. onCreate reads the
 * inquiry, product and region parcelables from the launching intent and wires the click handlers.
 * It then fills the contact fields from the cached login info and starts a coupon fetch for the
 * quoted price. Name, phone and coupon choices are made in child activities whose results return
 * through onActivityResult, which updates the views and the selectedCoupon/selectedEvent state.
 * Confirm checks the inputs and the login, then submitRecycleOrder sends region, item, contact,
 * merchant and discount data. Success opens the success screen and finishes with RESULT_OK, while
 * an unverified-phone error detours through phone verification before resubmitting.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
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
import com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.order.Item;
import com.tencent.qqxianwu.function.manager.data.recycle.order.MerchantInfo;
import com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade;
import com.tencent.qqxianwu.function.manager.data.recycle.region.Region;
import com.tencent.qqxianwu.function.manager.data.verify.VerifyPhoneNumberRet;
import com.tencent.qqxianwu.function.manager.event.CouponAndEventCallback;
import com.tencent.qqxianwu.function.manager.event.CouponManager;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleTradeCallback;
import com.tencent.qqxianwu.function.stats.StatsHelper;

import java.util.ArrayList;
import java.util.Properties;

public class AHSViaPostInfoActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.name_textView)
    TextView nameTextView;
    @Bind(R.id.nameLayout)
    RelativeLayout nameLayout;
    @Bind(R.id.phoneNumber_textView)
    TextView phoneNumberTextView;
    @Bind(R.id.phoneLayout)
    RelativeLayout phoneLayout;
    @Bind(R.id.noticeTextView)
    TextView noticeTextView;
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
    @Bind(R.id.cancelLockLayout)
    RelativeLayout cancelLockLayout;
    @Bind(R.id.toolbar_back_home_textView)
    TextView toolbarBackHomeTextView;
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
    @Bind(R.id.couponKeyTextView)
    TextView couponKeyTextView;
    @Bind(R.id.coupon_textView)
    TextView couponTextView;
    @Bind(R.id.couponLayout)
    RelativeLayout couponLayout;
    @Bind(R.id.discountLayout)
    RelativeLayout discountLayout;

    /**
     * These request codes tell child-activity results apart in onActivityResult. They must stay
     * distinct from each other and from the literal 257 handled there.
     */
    private final int requestNameCode = 2;
    private final int requestPhoneCode = 3;
    private final int requestCouponCode = 4;
    private final int requestVerifyCode = 5;
    private ConfirmDialog alertDialog;
    private InquiryPriceResult inquiryResult;
    private AHSProductSearchResult productResult;
    /**
     * Null until the coupon fetch succeeds; it is passed as is to the coupon chooser under "data".
     */
    CouponAndEventModel couponAndEvent;

    /**
     * Preselected by the fetch callback when exactly one offer applies, or replaced by the
     * chooser's result. Both values are sent with the order and forwarded to the success screen
     * when non-null.
     */
    DiscountCouponModel selectedCoupon = null;
    EventModel selectedEvent = null;

    private Region region;
    /**
     * Created in initViews; the confirm handler relies on it, so initViews must run before any
     * click can reach that branch.
     */
    private LoginManager lockChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recycle_post_info);
        // Binding must come before any method here touches a view field. Every @Bind id has to
        // exist in activity_recycle_post_info or binding fails.
        ButterKnife.bind(this);

        // validateIntentExtras returns true when it has already shown a toast and finished the
        // activity, so setup runs only on false. After that, inquiryResult, productResult and
        // region are all non-null.
        if (!validateIntentExtras()) {
            initViews();
            bindOrderInfo();

            Properties property = new Properties();
            property.put("writeInfo", "快递信息");
            // The fetch is keyed by the quoted top price; its callback may change the coupon row's
            // visibility and text.
            loadCouponsForPrice();
            StatsHelper.reportEventWithProps(this, "P-008-8001", property);

            // The discount rows start invisible and are shown only after the chooser returns a
            // coupon with a non-empty cid.
            hideDiscountViews();
        }
    }

    /**
     * Requires all three extras "inquiry", "product" and "region" to be present and non-null.
     * Either a missing key or a null parcelable leads to the same toast, finish and return value
     * true.
     */
    private boolean validateIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("inquiry") &&
                getIntent().getExtras().containsKey("product") &&
                getIntent().getExtras().containsKey("region")) {

            inquiryResult = getIntent().getParcelableExtra("inquiry");
            productResult = getIntent().getParcelableExtra("product");
            region = getIntent().getParcelableExtra("region");

            if (inquiryResult == null || productResult == null || region == null) {
                Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
                finish();
                return true;
            }
        } else {
            Toast.makeText(this, "缺少参数", Toast.LENGTH_SHORT).show();
            finish();
            return true;

        }

        return false;
    }

    final void hideCouponLayout() {
        ((RelativeLayout.LayoutParams) couponLayout.getLayoutParams()).height = 1;
        couponLayout.setVisibility(View.GONE);
    }

    private void loadCouponsForPrice() {
        // Falls back to 0 when there is no inquiry, though onCreate only calls this after the
        // inquiry is known.
        int estPrice = inquiryResult != null ? inquiryResult.getTopPrice() : 0;
        CouponManager.getInstance().fetchCouponAndEvent(new CouponAndEventCallback() {
            @Override
            public void onSuccess(CouponAndEventModel couponAndEventModel) {
                couponAndEvent = couponAndEventModel;
                // The row is hidden when the model or its count is null, or when all coupons plus
                // all events total zero, for example 0 + 0.
                if (couponAndEventModel == null ||
                        couponAndEventModel.getCount() == null ||
                        (couponAndEventModel.getCount().getCoupon_all() + couponAndEventModel.getCount().getEvent_all()) == 0) {
                    hideCouponLayout();
                } else {
                    // Uses only the counts of offers that meet the price. A total of 0 shows the
                    // "no available" text. A total of exactly 1 preselects that offer. For 2 or
                    // more, the row keeps its laid-out text and nothing is preselected, leaving
                    // the choice to the chooser.
                    if (couponAndEventModel.getCount().getCoupon_meet() + couponAndEventModel.getCount().getEvent_meet() == 0) {
                        couponLayout.setVisibility(View.VISIBLE);
                        couponTextView.setText(getString(R.string.no_available_coupon_event));
                    } else if (couponAndEventModel.getCount().getCoupon_meet() + couponAndEventModel.getCount().getEvent_meet() == 1) {
                        couponLayout.setVisibility(View.VISIBLE);
                        // With coupon_meet 1 and event_meet 0, the first coupon whose status
                        // differs from UNAVAILABLE becomes selectedCoupon. With 0 and 1, the first
                        // such event is chosen and its sub-title is shown. This relies on
                        // couponAndEvent having just been assigned the same model.
                        if(couponAndEventModel.getCount().getCoupon_meet() == 1){
                            for (DiscountCouponModel item:couponAndEvent.getCoupon()) {
                                if(item.getStatus() != CouponStatusEnum.UNAVAILABLE.getStatus()){
                                    selectedCoupon = item;
                                    couponTextView.setText(item.getTitle());
                                    // The return stops the callback at the first usable offer. If
                                    // every item is UNAVAILABLE, nothing is selected and the text
                                    // is left unchanged.
                                    return;
                                }
                            }

                        }else{
                            for (EventModel item:couponAndEventModel.getEvent()) {
                                if(item.getStatus() != CouponStatusEnum.UNAVAILABLE.getStatus()){
                                    selectedEvent = item;
                                    couponTextView.setText(item.getSub_title());
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // An empty or failed fetch leaves the coupon row exactly as the layout defines it.
            @Override
            public void onEmpty() {

            }

            @Override
            public void onError(int errorCode) {

            }
        }, estPrice);
    }

    private void hideDiscountViews(){
        // INVISIBLE, not GONE, so the rows keep their space and the layout does not shift when
        // they are shown.
        discountTypeTextView.setVisibility(View.INVISIBLE);
        discountValueTextView.setVisibility(View.INVISIBLE);
        line.setVisibility(View.INVISIBLE);
        totalPayTextView.setVisibility(View.INVISIBLE);
        totalPayValueTextView.setVisibility(View.INVISIBLE);
    }

    private void showDiscountViews(){
        discountTypeTextView.setVisibility(View.VISIBLE);
        discountValueTextView.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        totalPayTextView.setVisibility(View.VISIBLE);
        totalPayValueTextView.setVisibility(View.VISIBLE);
    }

    private void bindOrderInfo() {

        if (productResult != null && inquiryResult != null) {
            goodsNameTextView.setText(productResult.getName());
            // The price is shown as the yen sign followed by the integer top price, so a top price
            // of 1500 displays as "￥1500".
            goodsRecyclePriceTextView.setText("￥" + String.valueOf(inquiryResult.getTopPrice()));

            String locktext = "请您确保已解除开机密码和iCloud账号，否则无法质检，导致回收价格降低或交易失败 查看如何解锁";

            SpannableString string = new SpannableString(locktext);

            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.pay_result_text_color));
            // Colors only the last six characters, the trailing "how to unlock" phrase that the
            // notice click opens. Any edit to locktext must keep a six-character phrase at the
            // end, or the color lands on the wrong text.
            string.setSpan(span, string.length() - 6, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            noticeTextView.setText(string);

            if (!TextUtils.isEmpty(productResult.getName())) {
                // The match is case-insensitive on "iphone" or "ipad" anywhere in the product
                // name. An empty name hides the row.
                if (productResult.getName().toLowerCase().contains("iphone") || productResult.getName().toLowerCase().contains("ipad")) {
                    // 只有 Iphone 和 iPad 保留此功能。
                    cancelLockLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelLockLayout.setVisibility(View.GONE);
                }
            } else {
                cancelLockLayout.setVisibility(View.GONE);
            }

            CacheManager cacheManager;
            cacheManager = CacheManager.getInstance(this);
            // Reads the cached user info under "kUserInfo". When it is absent, both fields stay
            // empty, and confirm will then ask for a name first.
            LoginUserInfo loginUserInfo = (LoginUserInfo) cacheManager.get("kUserInfo");

            if (loginUserInfo != null) {
                nameTextView.setText(loginUserInfo.getName());
                phoneNumberTextView.setText(loginUserInfo.getPhone());
            }

        }
    }

    private void initViews() {
        toolbarTitleTextView.setText("填写快递交易信息");

        toolbarLeftTextView.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        provisionCheckBox.setOnClickListener(this);
        provisionTextView.setOnClickListener(this);
        noticeTextView.setOnClickListener(this);
        toolbarBackHomeTextView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);

        // A new LoginManager per screen; it is only used for the login check on confirm.
        lockChecker = new LoginManager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_left_textView: {
                finish();
            }
            break;

            case R.id.nameLayout: {
                // Passes the current text under "name"; the edited value comes back as the "value"
                // extra under requestNameCode.
                Intent intent = new Intent(this, UserInfoInputActivity.class);
                String name = nameTextView.getText().toString();
                intent.putExtra("name", name);
                startActivityForResult(intent, requestNameCode);
            }
            break;

            case R.id.phoneLayout: {
                Intent intent = new Intent(this, VerifyPhoneNumberInputActivity.class);
                String phoneNumber = phoneNumberTextView.getText().toString();
                intent.putExtra("phone", phoneNumber);
                startActivityForResult(intent, requestPhoneCode);

            }
            break;

            case R.id.couponLayout: {
                StatsHelper.reportEvent(this, "P-008-8003");
                // couponAndEvent may still be null here if the fetch has not succeeded yet, and
                // the chooser receives it as is.
                Intent intent = new Intent(this, RecycleChoiceCouponEventActivity.class);
                intent.putExtra("data",couponAndEvent);
                startActivityForResult(intent, requestCouponCode);
            }
            break;

            case R.id.confirm_textView: {
                StatsHelper.reportEvent(getApplicationContext(), "P-008-8002");
                // Checks run in order: name, then phone, then the provision box. Only the first
                // failure is toasted, and nothing is submitted.
                if (TextUtils.isEmpty(nameTextView.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.w_recycle_no_name));
                } else if (TextUtils.isEmpty(phoneNumberTextView.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.w_recycle_no_phone));
                } else if (!provisionCheckBox.isChecked()) {
                    ToastUtil.show(this, getString(R.string.agree_provision));
                } else {

                    // Disabling the button blocks repeat taps while the request runs. Every
                    // callback path re-enables it, and so does the not-logged-in path right away.
                    confirmTextView.setEnabled(false);
                    if (!lockChecker.isLoggedIn(this)) {
                        confirmTextView.setEnabled(true);
                        try {
                            // Any exception from the login check is only printed; the button is
                            // already enabled again, so the user can retry.
                            lockChecker.checkLogin(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        submitRecycleOrder();
                    }
                }
            }
            break;

            case R.id.provisionTextView: {
                Intent intent = new Intent(this, WebViewCommonActivity.class);
                intent.putExtra("url", "http://events.example/rules/recycling_terms.html");
                startActivity(intent);
            }
            break;

            case R.id.noticeTextView: {
                Intent intent = new Intent(this, WebViewCommonActivity.class);
                intent.putExtra("url", "http://static.example/recover/unlock_iphone.png");
                intent.putExtra("title", "如何解锁");
                startActivity(intent);
            }
            break;

            case R.id.toolbar_back_home_textView: {
                StatsHelper.reportEvent(this, "P-008-11001");
                // Reports RESULT_OK to the caller, the same result a successful order returns.
                setResult(Activity.RESULT_OK);
                finish();
            }
            break;
        }
    }

    final void startPhoneVerification() {
        Intent intent = new Intent(this, VerifyPhoneNumberActivity.class);
        // Sends the trimmed phone number; a RESULT_OK under requestVerifyCode resubmits the order.
        intent.putExtra("phone", phoneNumberTextView.getText().toString().trim());
        startActivityForResult(intent, requestVerifyCode);
    }


    private void submitRecycleOrder() {
        // Uses region, inquiryResult and productResult, which onCreate has ensured are non-null.
        // The chosen coupon and event travel as the last two arguments and may be null.
        RecycleApi recycleApi = new RecycleApi();
        recycleApi.submitDeliveryOrder(
                String.valueOf(region.getId()),
                buildItemList(),
                nameTextView.getText().toString().trim(),
                phoneNumberTextView.getText().toString().trim(),
                buildMerchantInfo(),
                new RecycleTradeCallback() {
                    @Override
                    public void onTradeLoaded(RecycleTrade trade) {
                        // The entrance statistic is reported only when the launching intent
                        // carried a non-empty "entranceFlag".
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("entranceFlag"))) {
                            Properties property = new Properties();
                            property.put("entranceFlag", getIntent().getStringExtra("entranceFlag"));
                            StatsHelper.reportEventWithProps(getApplicationContext(), "P-015-006", property);
                        }

                        confirmTextView.setEnabled(true);
                        Intent intent = new Intent(AHSViaPostInfoActivity.this, AHSOrderSuccessViaDeliveryActivity.class);
                        if(selectedCoupon != null){
                            intent.putExtra("coupon", selectedCoupon);
                        }
                        if(selectedEvent != null){
                            intent.putExtra("event", selectedEvent);
                        }

                        // The trade goes to the success screen along with whichever discount
                        // objects are set. Finishing with RESULT_OK removes this form from the
                        // back stack.
                        intent.putExtra("order", trade);
                        startActivity(intent);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onEmpty() {
                        confirmTextView.setEnabled(true);
                        ToastUtil.show(AHSViaPostInfoActivity.this, "提交订单失败，请稍候重试");
                    }

                    @Override
                    public void onError(int statusCode) {
                        confirmTextView.setEnabled(true);

                        // An unverified phone number opens verification, which resubmits on
                        // success. The two send-limit codes show a security notice, and any other
                        // code shows a generic failure toast.
                        if (statusCode == VerifyPhoneNumberRet.NOT_VERIFIED) {
                            // phone number must be verified first.
                            startPhoneVerification();
                        } else if (statusCode == VerifyPhoneNumberRet.VERIFY_SEND_TIMES_EXCEEDED) {
                            String alertContent = "哎呀，闲贝检测到您的验证码发送异常，为了保证您的账号安全，闲贝会暂时冻结您的回收提单功能。详情咨询闲贝客服";
                            showSecurityAlert(alertContent);
                        } else if (statusCode == VerifyPhoneNumberRet.VERIFY_SEND_PHONES_EXCEEDED) {
                            String alertContent = "哎呀，闲贝检测到您今天已经更换了多个手机号提交订单，为了保证您的账号安全，闲贝会暂时冻结您的回收提单功能。详情咨询闲贝客服";
                            showSecurityAlert(alertContent);
                        } else {
                            confirmTextView.setEnabled(true);
                            ToastUtil.show(AHSViaPostInfoActivity.this, "提交订单失败，请稍候重试");
                        }
                    }
                }, selectedCoupon, selectedEvent);
    }


    /**
     * Builds a ConfirmDialog with the given message and two buttons that have null listeners, and
     * keeps it in alertDialog.
     */
    final void showSecurityAlert(String alertContent) {
        alertDialog = new ConfirmDialog(this);
        alertDialog.setTitle("安全提示");
        alertDialog.setMessage(alertContent);
        alertDialog.setNegativeButton("取消", null);
        alertDialog.setPositiveButton("好的", null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case requestNameCode: {
                // Name and phone results ignore resultCode and apply whenever data is present. A
                // missing "value" extra sets null text.
                if (data != null) {
                    String name = data.getStringExtra("value");
                    nameTextView.setText(name);
                }
            }
            break;
            case requestPhoneCode: {
                if (data != null) {
                    String phoneNumber = data.getStringExtra("value");
                    phoneNumberTextView.setText(phoneNumber);
                }
            }
            break;
            case requestCouponCode: {
                // Both extras are read on every OK result, so a chooser that returns neither
                // clears any earlier preselection.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    selectedCoupon = data.getParcelableExtra("coupon");
                    selectedEvent = data.getParcelableExtra("event");
                    if (selectedCoupon != null) {
                        // A coupon with an empty cid stands for the "use no coupon" choice: the
                        // text is reset and the discount rows are hidden.
                        if(!TextUtils.isEmpty(selectedCoupon.getCid())){
                            showDiscountViews();
                            couponTextView.setText(selectedCoupon.getTitle());

                            totalPayTextView.setText(getString(R.string.total_pay));
                            discountTypeTextView.setText(getString(R.string.coupon_type));
                            discountValueTextView.setText("￥" + selectedCoupon.getFigure());

                            if (inquiryResult != null) {
                                // The total adds the coupon figure to the top price: a figure of
                                // 20 with a top price of 1000 shows "￥1020".
                                totalPayValueTextView.setText("￥" + (selectedCoupon.getFigure() + inquiryResult.getTopPrice()));
                            }
                            discountLayout.setVisibility(View.VISIBLE);
                       }else{
                            couponTextView.setText(getString(R.string.no_use_coupon_event));
                            discountLayout.setVisibility(View.GONE);
                        }

                    }else{
                        hideDiscountViews();
                        discountLayout.setVisibility(View.GONE);
                    }
                    // The event is handled after the coupon, so when both are set the event's
                    // sub-title overwrites the coupon title and discountLayout is hidden again.
                    if (selectedEvent != null) {
                        if(!TextUtils.isEmpty(selectedEvent.getEid())){
                            couponTextView.setText(selectedEvent.getSub_title());
                            discountLayout.setVisibility(View.GONE);
                        }

                    }
                    // When neither an offer nor a coupon is chosen, the row shows the "not used"
                    // text and all discount views are hidden.
                    if (selectedEvent == null && selectedCoupon == null) {
                        hideDiscountViews();
                        couponTextView.setText(getString(R.string.no_use_coupon_event));
                        discountLayout.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case requestVerifyCode: {
                // A successful verification resubmits the order with the same fields and discount.
                if (resultCode == Activity.RESULT_OK) {
                    submitRecycleOrder();
                }
            }
            break;
            // Request code 257 is handled like a verification result: RESULT_OK resubmits the
            // order.
            case 257: {
                if (resultCode == Activity.RESULT_OK) {
                    submitRecycleOrder();
                }
            }
            break;
        }

    }


    /**
     * Always builds a one-element list from the inquiry key, tags and the product's name and
     * image. It needs inquiryResult and productResult to be non-null.
     */
    private ArrayList<Item> buildItemList() {
        Item item = new Item();
        item.setInquiryKey(inquiryResult.getKey());
        item.setGoodsName(productResult.getName());
        item.setGoodsImage(productResult.getImage());
        item.setTags(inquiryResult.getTags());

        ArrayList<Item> itemList = new ArrayList<Item>();
        itemList.add(item);
        return itemList;
    }

    private MerchantInfo buildMerchantInfo() {
        MerchantInfo merchantInfo = new MerchantInfo();

        CacheManager cacheManager = CacheManager.getInstance(this);
        LoginUserInfo loginUserinfo = (LoginUserInfo) cacheManager.get("kUserInfo");
        // The user id is set only from a cached user info with a non-empty xid; otherwise the
        // MerchantInfo is sent with its default values.
        if ((loginUserinfo != null) && !TextUtils.isEmpty(loginUserinfo.getXid())) {
            merchantInfo.setUserId(loginUserinfo.getXid());
        }

        return merchantInfo;
    }
}

/*
 * Confirmation screen for paying an order: it shows the goods, the total price and the buyer's
 * details, runs a payment countdown and starts payment on confirm. onCreate binds the views, reads
 * goods info and the order id from the intent, and then fetches the current order status. On
 * success, the fetch callback starts PayCountDownTimer, fills goodsInfo if the intent had none,
 * and shows the buyer. showGoodsInfo also copies the order into the shared PayInfoManager
 * singleton. The local order broadcast finishes the screen with RESULT_OK, and refresh, the
 * timer's RefreshCallback, hides the countdown and disables paying.
 */
package com.tencent.qqxianwu.business.orders.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.orders.RefreshCallback;
import com.tencent.qqxianwu.business.orders.clicks.ContactClickListener;
import com.tencent.qqxianwu.business.orders.firstpay.FirstPayTips;
import com.tencent.qqxianwu.business.orders.section.PayCountDownTimer;
import com.tencent.qqxianwu.common.util.DisplayUtil;
import com.tencent.qqxianwu.common.util.ToastUtil;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.goods.XWChatGoodsInfo;
import com.tencent.qqxianwu.function.manager.data.tradein.detail.TradeOrderDetailDataModel;
import com.tencent.qqxianwu.function.manager.tradeorders.status.OrderStatusFetcher;
import com.tencent.qqxianwu.function.manager.tradeorders.status.OrderStatusListener;

public class PayInfoConfirmActivity extends BaseActivity implements View.OnClickListener,RefreshCallback {
    @Bind(R.id.pay_count_textView)
    TextView payCountTextView;
    @Bind(R.id.goods_imageView)
    ImageView goodsImageView;
    @Bind(R.id.goods_title_textView)
    TextView goodsTitleTextView;
    @Bind(R.id.confirm_pay_textView)
    TextView confirmPayTextView;
    @Bind(R.id.name_textView)
    TextView nameTextView;
    @Bind(R.id.phoneNumber_textView)
    TextView phoneNumberTextView;
    @Bind(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; when the order broadcast
     * arrives it finishes this activity.
     */
    private PayConfirmReceiver receiver;

    @Bind(R.id.address_textView)
    TextView addressTextView;
    @Bind(R.id.payCountTextView)
    TextView payCountBottomTextView;
    @Bind(R.id.pay_count_detail_textView)
    TextView payCountDetailTextView;

    /**
     * Comes from the "info" intent extra or, when that is missing, is built from the fetched
     * order; it stays null until one of them supplies it.
     */
    XWChatGoodsInfo goodsInfo;
    String goodsId;
    String orderId;

    /**
     * Stays null until the order fetch succeeds with data, which is why onDestroy checks it for
     * null.
     */
    PayCountDownTimer countDownTimer;

    @Bind(R.id.countDownTextView)
    TextView countDownTextView;
    @Bind(R.id.contact_textView)
    TextView contactTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info_confirm);
        ButterKnife.bind(this);

        initTracker();
        // This must run before bindClickListeners, which attaches the contact listener when
        // goodsInfo came from the intent; the fetch attaches it when it fills goodsInfo in later.
        loadOrderData();
        registerOrderReceiver();
        bindClickListeners();

    }

    private void registerOrderReceiver(){

        receiver = new PayConfirmReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The receiver is registered with LocalBroadcastManager, so only broadcasts with this
        // action sent through that manager in this process reach it.
        filter.addAction("com.tencent.xianbei.order");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver,filter);

    }

    /**
     * Calls LoginManager.checkLogin with this activity and ignores any exception it throws, so the
     * screen still opens if the check fails.
     */
    private void initTracker(){
        LoginManager loginManager = new LoginManager();
        try {
            loginManager.checkLogin(this);
        }catch (Exception e){

        }
    }

    //找卖家的时候，绑定点击监听器
    private void bindClickListeners(){

        // Both views route to this activity's onClick, which switches on the view id.
        confirmPayTextView.setOnClickListener(this);
        toolbarLeftTextView.setOnClickListener(this);
        if (goodsInfo!=null){ //获取过订单信息后，才能找卖家
            contactTextView.setOnClickListener(new ContactClickListener(this,orderId,goodsInfo.seller));
        }
    }


    final void showBuyerInfo(String buyName,String buyPhone,String address){
        nameTextView.setVisibility(View.VISIBLE);
        phoneNumberTextView.setVisibility(View.VISIBLE);
        addressTextView.setVisibility(View.VISIBLE);
        nameTextView.setText(buyName+" ");
        phoneNumberTextView.setText(buyPhone);
        addressTextView.setText(address);
        // measure(0,0) measures with unspecified size, which gives each view's natural text width
        // before layout has run.
        nameTextView.measure(0,0);
        phoneNumberTextView.measure(0,0);
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        int screenWidth = dm.widthPixels;
        // Example: on a 1080-pixel-wide screen where 100dp converts to 300 pixels, a 500-pixel
        // name and a 400-pixel phone add up to 1200. That is more than 1080, so the phone moves
        // below the name.
        if(nameTextView.getMeasuredWidth()+phoneNumberTextView.getMeasuredWidth()+DisplayUtil.dp2px(this,100.0F)>screenWidth){
            //name和电话无法在一排显示
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The new params replace the phone's layout rules: it goes below the name and lines up
            // with the name's left edge.
            params.addRule(RelativeLayout.BELOW, R.id.name_textView);
            params.addRule(RelativeLayout.ALIGN_LEFT,R.id.name_textView);
            phoneNumberTextView.setLayoutParams(params);
        }
    }

    /**
     * Sets the toolbar title and shows any goods info passed in the intent at once. It then asks
     * OrderStatusFetcher for the order's current state, using the "oid" extra.
     */
    private void loadOrderData(){
        toolbarTitleTextView.setText(getResources().getString(R.string.confirm_order));
        //拿到商品的信息
        Intent intent = getIntent();
        if (intent!=null){

            goodsInfo = (XWChatGoodsInfo)intent.getSerializableExtra("info");
            orderId = intent.getStringExtra("oid");

            if (goodsInfo!=null){ //已经带有商品信息时，先展示已有的数据

                goodsId = goodsInfo.gid;
                showGoodsInfo();

            }

            //下面开始获取最新的订单信息
            OrderStatusFetcher fetcher =  new OrderStatusFetcher();
            fetcher.fetchOrderStatus(orderId, new OrderStatusListener() {
                @Override
                public void getOrderStatusSucceed(TradeOrderDetailDataModel data) {

                    if (data!=null){

                        //初始化倒计时
                        countDownTimer = new PayCountDownTimer((long) data.getCount_down_time()*1000L,1000L,countDownTextView,
                                PayInfoConfirmActivity.this);
                        // The timer above gets count_down_time scaled by 1000, so 900 becomes
                        // 900000, with a tick interval of 1000. This activity is set as its
                        // refresh listener.
                        countDownTimer.setListener(PayInfoConfirmActivity.this);
                        countDownTimer.start();

                        //显示商品信息
                        if (goodsInfo==null){

                            // goodsInfo is rebuilt from the fetched order only when the intent
                            // carried none, so goods data already on screen from the intent is not
                            // replaced.
                            goodsInfo = new XWChatGoodsInfo();
                            goodsInfo.gid = data.getGid();
                            goodsInfo.oid = orderId;
                            goodsInfo.pic = data.getImage();
                            goodsInfo.title = data.getTitle();
                            goodsInfo.price = data.getPrice();
                            goodsInfo.postage = data.getPostage();
                            goodsInfo.status = data.getStatus();
                            goodsInfo.buyer = data.getBuyer();
                            goodsInfo.seller = data.getSeller();

                            goodsId = goodsInfo.gid;

                            showGoodsInfo();
                            contactTextView.setOnClickListener(new ContactClickListener(PayInfoConfirmActivity.this,orderId,goodsInfo.seller));

                        }

                        //显示用户信息
                        showBuyerInfo(data.getBuyer_name(),data.getBuyer_phone(),data.getBuyer_addr());
                    }
                }

                @Override
                public void getOrderStatusFailed() {

                    // On failure only a toast appears; goods data shown earlier stays, and no
                    // countdown starts.
                    ToastUtil.show(PayInfoConfirmActivity.this,"获取订单信息失败，请稍候重试");
                }
            });
        }
    }



    /**
     * Writes goodsInfo's price, postage, title and picture to the views and to the shared
     * PayOrderInfo, so goodsInfo must be set before this is called.
     */
    final void showGoodsInfo(){

        // The total is price plus postage as integers; for example, price 100 and postage 10 show
        // "￥110" here and in the bottom bar.
        payCountTextView.setText("￥"+String.valueOf(goodsInfo.price+goodsInfo.postage));
        payCountBottomTextView.setText("￥"+String.valueOf(goodsInfo.price+goodsInfo.postage));
        payCountDetailTextView.setText("(含运费￥"+ String.valueOf(goodsInfo.postage+")"));
        goodsTitleTextView.setText(goodsInfo.title);
        if (!TextUtils.isEmpty(goodsInfo.pic)){
            Picasso.with(getApplicationContext()).load(goodsInfo.pic).into(goodsImageView);
        }
        // On every call the singleton's PayOrderInfo is overwritten field by field and marked
        // payable. An empty picture url is the exception: it leaves the earlier url in place.
        PayInfoManager manager = PayInfoManager.getInstance();
        manager.getInfo().setGoodsId(goodsId);
        if (!TextUtils.isEmpty(goodsInfo.pic)){
            manager.getInfo().setPicUrl(goodsInfo.pic);
        }
        manager.getInfo().setOrderId(orderId);
        manager.getInfo().setPayable(true);
        manager.getInfo().setTitle(goodsInfo.title);
        manager.getInfo().setPrice(goodsInfo.price);
        manager.getInfo().setPostage(goodsInfo.postage);
        manager.getInfo().setSeller(goodsInfo.seller);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.confirm_pay_textView:
                // When the first-pay tips are shown, this tap only shows them. Payment starts on a
                // later tap, once showFirstPayTips returns false.
                if (!FirstPayTips.showFirstPayTips(PayInfoConfirmActivity.this)){ //如果不是第一次支付就走正常的流程
                    new WxPayHelper(getApplicationContext()).startPay(orderId);
                }
                break;

            case R.id.toolbar_left_textView:
                finish();
                break;

            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 257:
                // For request code 257, any result other than RESULT_OK closes this screen; other
                // request codes are ignored here.
                if (resultCode!= RESULT_OK){
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same LocalBroadcastManager used in registration, and cancels the
        // countdown if the fetch ever started it.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void refresh() {

        //订单超时了，不能够支付
        countDownTextView.setVisibility(View.INVISIBLE);
        // Disabling the button blocks payment from then on; nothing in this activity enables it
        // again.
        confirmPayTextView.setEnabled(false);

    }

    /**
     * Called by PayConfirmReceiver. RESULT_OK lets the launching activity tell this exit apart
     * from the toolbar back button, which finishes without setting a result.
     */
    final void finishWithSuccess(){
        setResult(RESULT_OK);
        finish();

    }
}

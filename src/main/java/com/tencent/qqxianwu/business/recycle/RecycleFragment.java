/*
 * Drives the recycle home screen and fills it from several async calls. onCreateView inflates the
 * views once and caches them, then on each call loads banners, fetches the recycle count, and
 * searches the highest price for the device brand. The count answer arrives via onSuccess or
 * onEmpty, which updates the number, the carbon figure, and the network-error view, and it
 * restarts a countdown whose end triggers another fetch. Banner clicks and the message icon may
 * require a login first; pendingAction and bannerLink remember what to do once onActivityResult
 * reports a login result.
 */
package com.tencent.qqxianwu.business.recycle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.business.profile.listener.ViewActionListener;
import com.tencent.qqxianwu.business.recycle.timer.ListenerCountdownTimer;
import com.tencent.qqxianwu.business.recycle.timer.OnCountdownFinishListener;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.common.util.ViewUtils;
import com.tencent.qqxianwu.common.util.application.ActivityHandler;
import com.tencent.qqxianwu.component.banner.BannerController;
import com.tencent.qqxianwu.component.banner.BannerPagerAdapter;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult;
import com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResultRsp;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerData;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;
import com.tencent.qqxianwu.function.manager.recycleapi.BannerCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.BannerLoader;
import com.tencent.qqxianwu.function.manager.recycleapi.ProductSearchResultCallback;
import com.tencent.qqxianwu.function.manager.recycleapi.RecycleApi;
import com.tencent.qqxianwu.function.manager.recycleapi.StringCallback;
import com.tencent.qqxianwu.function.net.NetworkUtils;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.xbwidget.loading.LoadingDialogController;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class RecycleFragment extends Fragment implements Handler.Callback, View.OnClickListener,
                                                         OnCountdownFinishListener, StringCallback {

    /**
     * Serves two purposes: it is the login request code checked in onActivityResult, and it is the
     * `what` of the pull-to-refresh message.
     */
    private final int    requestCodeLogin  = 257;
    private View         rootView;
    private PullToRefreshScrollView refreshLayout;
    private TextView numberTextView;
    private TextView   recycleForMoneyTextView;
    private TextView   hotPhoneTextView;
    private TextView   hotTabletTextView;
    private TextView   hotLaptopTextView;
    private TextView   hotLensTextView;
    private TextView   hotCameraTextView;
    private TextView   hotDigitalTextView;
    private ImageView messageImageView;
    private TextView titleTextView;
    /**
     * Delivers the pull-to-refresh message so that handleMessage can end the refresh indicator.
     */
    ActivityHandler messageHandler;
    private final int requestCodeWebView = 1;

    private ViewStub      netExceptionStub;
    private View    netErrorView;
    LoadingDialogController loadingView;
    RecycleApi      recycleDataManager;
    private TextView carbonTextView;
    /**
     * When it finishes, onCountdownFinished fetches the count again, and a successful fetch
     * restarts it, which forms a refresh loop while the view exists.
     */
    private ListenerCountdownTimer countdownTimer;
    private LinearLayout contentLayout;// 由动态加载的banner填充
    private View            bannerView; // 只加载一次即可
    private BannerController bannerHelper; // 只加载一次即可
    private LoginManager loginHelper;
    private final int timeoutMillis = 2900000;
    /**
     * 10002 means reopen the message center after login; 0 means open bannerLink after login.
     */
    private int             pendingAction;
    /**
     * Link of the banner clicked most recently. openWebView uses it, either directly or after
     * login.
     */
    String                bannerLink;
    /**
     * Replaced on every showBanners call, so the click listener, which is created only once,
     * always indexes the current list.
     */
    private ArrayList<XWBannerData> bannerList;
    /**
     * Keys are lowercase Build.BRAND values and values are the display names used for the price
     * search.
     */
    private HashMap<String, String> brandNameMap = new HashMap<>();
    TextView                        currentPriceTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so findViewById and the helper objects run
        // once. The steps below the block run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recycle_version, container, false);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
            refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_to_refresh_scrollView);
            numberTextView = (TextView) rootView.findViewById(R.id.numberRecycleTextView);
            recycleForMoneyTextView = (TextView) rootView.findViewById(R.id.recycle_for_money_textView);
            carbonTextView = (TextView) rootView.findViewById(R.id.carbonTextView);
            hotPhoneTextView = (TextView) rootView.findViewById(R.id.hot1TextView);
            hotTabletTextView = (TextView) rootView.findViewById(R.id.hot2TextView);
            hotLaptopTextView = (TextView) rootView.findViewById(R.id.hot3TextView);
            hotLensTextView = (TextView) rootView.findViewById(R.id.hot4TextView);
            hotCameraTextView = (TextView) rootView.findViewById(R.id.hot5TextView);
            hotDigitalTextView = (TextView) rootView.findViewById(R.id.hot6TextView);
            messageImageView = (ImageView) rootView.findViewById(R.id.msgImageView);
            titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
            titleTextView.setText("回收");
            titleTextView.setTextSize(17);

            ViewUtils.setPressAlphaEffect(hotPhoneTextView);
            ViewUtils.setPressAlphaEffect(hotTabletTextView);
            ViewUtils.setPressAlphaEffect(hotLaptopTextView);
            ViewUtils.setPressAlphaEffect(hotLensTextView);

            netExceptionStub = (ViewStub) rootView.findViewById(R.id.netExceptionStub);
            currentPriceTextView = (TextView) rootView.findViewById(R.id.currentDevicePriceTextView);

            messageHandler = new ActivityHandler(this);
            recycleDataManager = new RecycleApi();
            // Created with 300 * 1000 and 1000; it is started from showRecycleCount, not here.
            countdownTimer = new ListenerCountdownTimer(300 * 1000, 1000);
            countdownTimer.setListener(this);
            // 用户登录状态
            loginHelper = new LoginManager();
        }
        initBrandNames();
        StatsHelper.reportEvent(getActivity(), "P-008-1001");
        loadBanners(); // 拉取banner
        setRefreshListener(); // 下拉刷新
        bindClickListeners(); // 全员点击
        recycleDataManager.fetchRecycleCount(this); // 回收数
        // A new loading dialog is created on each onCreateView call; showRecycleCount or onEmpty
        // dismisses it.
        loadingView = new LoadingDialogController(getActivity());
        loadingView.show();

        // 查询最高价格
        final String brandName = getBrandName(Build.BRAND.toLowerCase());
        RecycleApi recycleApi = new RecycleApi();
        recycleApi.searchProducts(brandName, new ProductSearchResultCallback() {
            @Override
            public void onSearchResultLoaded(AHSProductSearchResultRsp result) {
                // isAdded guards getResources and the view update after the fragment has been
                // detached.
                if (isAdded() && result != null && result.getData() != null) {
                    // Takes the highest getTopPrice across results, e.g. 1200, 0, 1500 gives 1500.
                    // Entries that are null or have no statistics are skipped.
                    int maxPrice = 0;
                    for (AHSProductSearchResult entity: result.getData()) {
                        if (entity != null && entity.getStatistics() != null) {
                            int tempPrice = entity.getStatistics().getTopPrice();
                            maxPrice = maxPrice < tempPrice ? tempPrice : maxPrice;
                        }
                    }
                    // If no top price is above zero, the code falls back to the highest
                    // getAvgAmount. When that is also zero, the text shows ￥0.
                    if (maxPrice == 0) {
                        for (AHSProductSearchResult entity: result.getData()) {
                            if (entity != null && entity.getStatistics() != null) {
                                int tempPrice = entity.getStatistics().getAvgAmount();
                                maxPrice = maxPrice < tempPrice ? tempPrice : maxPrice;
                            }
                        }
                    }
                    String text = brandName + "手机 最高回收价 ￥" + maxPrice;
                    SpannableString spannableString = new SpannableString(text);
                    // The bold and red spans cover everything from the ￥ sign to the end, so only
                    // the amount is emphasised.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf("￥"), text.length(), Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                                    .text_color_red)), text.indexOf("￥"), text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    currentPriceTextView.setText(spannableString);
                }
            }
        });
        return rootView;
    }

    /**
     * 品牌映射
     */
    private void initBrandNames() {
        // put overwrites the same keys, so calling this again on each onCreateView does not grow
        // the map.
        brandNameMap.put("xiaomi", "小米");
        brandNameMap.put("samsung", "三星");
        brandNameMap.put("zte", "中兴");
        brandNameMap.put("huawei", "华为");
        brandNameMap.put("htc", "HTC");
        brandNameMap.put("lenovo", "联想");
        brandNameMap.put("oppo", "Oppo");
        brandNameMap.put("vivo", "步步高");
        brandNameMap.put("coolpad", "酷派");
        brandNameMap.put("meizu", "魅族");
    }

    /**
     * An unmapped or unknown brand falls back to a fixed default label instead of returning null.
     */
    private String getBrandName(String brand) {
        String finalBrandName = brandNameMap.get(brand);
        if (finalBrandName == null) {
            finalBrandName = "iPhone 6s";
        }
        return finalBrandName;
    }

    /**
     * 碳减排为回收数量与52.11的乘积再除以1000
     * 
     * @param recycleCount 回收数量
     */
    private void showCarbonSaved(int recycleCount) {
        // Skipped when detached, because getResources would throw and the text view would not be
        // on screen.
        if (getActivity() == null || !isAdded()) {
            return; // 未挂载状态不改UI
        }
        // The count is multiplied by 52.11 in double arithmetic and truncated, then divided by
        // 1000 as a long. For example, 12345 gives 643297 and then 643.
        long gramCount = (long) (recycleCount * 52.11);
        long carbonSaved = gramCount / 1000;
        String text = "共减少碳排放 " + carbonSaved + "km³";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pay_success_text_color)), 7,
                                text.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text view receives only the locale-grouped figure, e.g. 1643 is shown as 1,643.
        carbonTextView.setText(NumberFormat.getInstance().format(carbonSaved));
    }

    private void bindClickListeners() {
        hotPhoneTextView.setOnClickListener(this);
        hotTabletTextView.setOnClickListener(this);
        hotLaptopTextView.setOnClickListener(this);
        hotLensTextView.setOnClickListener(this);
        hotCameraTextView.setOnClickListener(this);
        hotDigitalTextView.setOnClickListener(this);
        recycleForMoneyTextView.setOnClickListener(this);
        messageImageView.setOnClickListener(this);
    }

    /**
     * A null model from the loader is ignored, so the existing banner stays as it is.
     */
    final void loadBanners() {
        new BannerLoader().loadBanner(new BannerCallback() {
            @Override
            public void onBannerLoaded(XWBannerModel bannerModel) {
                if (bannerModel != null) {
                    showBanners(bannerModel);
                }
            }
        });
    }

    private void showBanners(XWBannerModel bannerModel) {
        final ArrayList<XWBannerData> list = bannerModel != null && bannerModel.getList() != null
                ? bannerModel.getList() : null;
        bannerList = list;
        // The banner view and adapter are created once, and later loads only update the images
        // through bannerHelper.
        if (bannerView == null) {
            BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(), list,
                    new ViewActionListener() {
                        // 点击可直接跳转到web页
                        @Override
                        public void onViewAction(int action, View view) {
                            // The action is the clicked position; the bounds and null checks
                            // protect against a list that has been replaced or is shorter.
                            if (bannerList != null && bannerList.size() > action && bannerList.get(action) != null) {
                                XWBannerData data = bannerList.get(action);
                                if (!TextUtils.isEmpty(data.getLink())) {
                                    bannerLink = data.getLink();
                                    // Set to 0 so that a later successful login goes to
                                    // openWebView and not to the message center.
                                    pendingAction = 0;
                                    // Only banners flagged with ensure_login 1 check login. If the
                                    // user is not logged in, the login flow starts and the click
                                    // stops here.
                                    if (data.getEnsure_login() == 1 && ensureLoggedIn()) {
                                    } else {
                                        Properties properties = new Properties();
                                        properties.put("banner", data.getLink());
                                        StatsHelper.reportEventWithProps(getActivity(), "P-015-011", properties);
                                        openWebView();
                                    }
                                }
                            }
                        }
                    });
            bannerHelper = new BannerController(getActivity());
            bannerView = bannerHelper.createHeaderView(adapter);
        }
        if (bannerView != null) {
            // A null or empty list hides the banner but keeps it attached, so a later load can
            // show it again.
            if (list == null || list.size() == 0) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
                // 更新图片数据
                bannerHelper.updateBanners(list);
            }
            // addView throws if the child already has a parent, so the banner is inserted at the
            // top only once.
            if (bannerView.getParent() == null) {
                contentLayout.addView(bannerView, 0);
            }
        }
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The message does not wait for any network result; the indicator stops on the
                // next handler pass. Only banners are reloaded here.
                Message message = messageHandler.obtainMessage();
                message.what = requestCodeLogin;
                messageHandler.sendMessage(message);
                loadBanners();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled so that no count fetch is triggered after the view is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootView != null && getActivity() != null) {
            // The unread dot is bound to the icon again on every resume, so it reflects the
            // current count.
            ImageView msgImageView = (ImageView) rootView.findViewById(R.id.msgImageView);
            msgImageView.setImageResource(R.drawable.temp_msg);
            UnreadDotManager.getInstance().setDotView(msgImageView);
            UnreadDotManager.getInstance().attach(getActivity());
            UnreadDotManager.getInstance().refreshDot();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message ends the pull-to-refresh state, regardless of its `what`.
        refreshLayout.onRefreshComplete();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each hot item opens the brand and model picker with a fixed category id and name. The
        // recycle button opens the full category list.
        switch (v.getId()) {
            case R.id.msgImageView:
                openMessageCenter();
                break;
            case R.id.recycle_for_money_textView:
                StatsHelper.reportEvent(getActivity(), "P-008-1002");
                startActivity(new Intent(getActivity(), RecycleCategoryListActivity.class));
                break;
            case R.id.hot1TextView: // 手机
                openBrandModelChoice("1", "手机");
                break;
            case R.id.hot2TextView:
                openBrandModelChoice("6", "平板电脑");// 平板
                break;
            case R.id.hot3TextView:
                openBrandModelChoice("5", "笔记本");
                break;
            case R.id.hot5TextView: // 相机
                openBrandModelChoice("23", "单反相机");
                break;
            case R.id.hot4TextView:
                openBrandModelChoice("25", "镜头");// 镜头
                break;
            case R.id.hot6TextView: // digital
                openBrandModelChoice("3", "智能数码");
                break;
        }
    }

    private void openMessageCenter() {
        // Set before the login check, so that after a successful login onActivityResult reopens
        // the message center.
        pendingAction = 10002;
        if (!ensureLoggedIn()) {
            startActivity(new Intent(getActivity(), IMCenterActivity.class));
        }
    }

    /**
     * @param categoryName 这里为了统计,所以取了hotKey
     */
    private void openBrandModelChoice(String orderCategory, String categoryName) {
        Properties properties = new Properties();
        // The display name is reported as hotKey and also passed as the "name" extra, next to the
        // category id as "id".
        properties.put("hotKey", categoryName);
        StatsHelper.reportEventWithProps(getActivity(), "P-008-1003", properties);
        Intent intent = new Intent(getActivity(), BrandModelChoiceActivity.class);
        intent.putExtra("id", orderCategory);
        intent.putExtra("name", categoryName);
        startActivity(intent);
    }

    @Override
    public void onEmpty() {
        // An empty result while online is shown as a count of "0". Offline, the scroll view is
        // replaced by the error view.
        if (NetworkUtils.isNetworkConnected()) {
            showRecycleCount("0");
        } else {
            refreshLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.dismiss();
            }
            // The stub is inflated only once, because a ViewStub cannot inflate again after it
            // replaces itself.
            if (netErrorView == null) {
                netErrorView = netExceptionStub.inflate();
            }
            if (netErrorView != null) {
                netErrorView.setVisibility(View.VISIBLE);
                // Tapping the error view shows loading and fetches both the count and the banners
                // again.
                netErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.show();
                        recycleDataManager.fetchRecycleCount(RecycleFragment.this);
                        loadBanners();
                    }
                });
            }
        }
    }

    @Override
    public void onSuccess(String number) {
        showRecycleCount(number);
    }

    private void showRecycleCount(String number) {
        refreshLayout.setVisibility(View.VISIBLE);
        if (netErrorView != null) {
            netErrorView.setVisibility(View.INVISIBLE);
        }
        if (loadingView != null) {
            loadingView.dismiss();
        }
        if (!TextUtils.isEmpty(number)) {
            // A number that is not numeric throws NumberFormatException here. An empty string
            // skips the whole update.
            final int count = Integer.valueOf(number);
            showCarbonSaved(count);
            String currentNumber = String.format(Locale.CHINESE, "%06d", count);
            if (currentNumber.length() < 6) {
            }
            // The countdown starts only while the fragment has a view, which stops the fetch loop
            // after the view is destroyed.
            if (countdownTimer != null && getView() != null) {
                countdownTimer.start();
            }
            // Grouped by locale, e.g. 1234567 is shown as 1,234,567.
            numberTextView.setText(NumberFormat.getInstance().format(count));
        }
    }

    @Override
    public void onCountdownFinished() { // 直接拉新的数量刷新
        recycleDataManager.fetchRecycleCount(this);
    }

    final void openWebView() {
        // An empty bannerLink is ignored, so nothing starts.
        if (!TextUtils.isEmpty(bannerLink)) {
            Intent intent = new Intent();
            intent.putExtra("url", bannerLink);
            intent.setClass(getActivity(), WebViewCommonActivity.class);
            startActivityForResult(intent, requestCodeWebView);
        }
    }

    // 未登录时发起登录并返回true
    final boolean ensureLoggedIn() {
        // Returns true only when a login had to be started; the caller then stops and waits for
        // onActivityResult.
        boolean ensuare = false;
        if (!loginHelper.isLoggedIn(getActivity())) {
            loginHelper.checkLogin(this);
            ensuare = true;
        }
        return ensuare;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == requestCodeLogin) {
            if (resultCode == Activity.RESULT_OK) {
                // The message center is reopened only for pendingAction 10002; every other value
                // reopens the last banner link.
                if (pendingAction == 10002) { // 登陆后执行
                    openMessageCenter();
                    pendingAction = 0; // 重置非法状态
                } else {
                    openWebView(); // 登陆后执行
                }
            }
        } else if (requestCode == requestCodeWebView && intent != null
                && !TextUtils.isEmpty(intent.getStringExtra("link"))) {
            if (resultCode == Activity.RESULT_OK) {
                DeepLinkRouter deepLinkRouter = new DeepLinkRouter(getActivity());
                deepLinkRouter.setEntranceFlag("H5");
                deepLinkRouter.route(intent.getStringExtra("link"));
            }
        }
    }

}

/*
 * Hosts the home screen, a fragment tab host with recommend, trade, recover, donate and profile
 * tabs, and runs the startup work in onCreate. Actions that need an account store a code in
 * pendingAction and call launchLogin. When request 257 returns RESULT_OK, onActivityResult runs
 * that code again. Links come in through the "query" extra of launch and new intents, and tab
 * names come in through TabSwitchReceiver into switchTabDelayed. onDestroy removes the lifecycle,
 * IM message listener and receiver registrations that onCreate made.
 */
package com.tencent.qqxianwu.business;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.a.a.a.a;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.IMCenterActivity;
import com.tencent.qqxianwu.business.profile.ProfileCenterFragment;
import com.tencent.qqxianwu.business.profile.discountcoupon.DiscountCouponActivity;
import com.tencent.qqxianwu.business.recommend.RecommendFragment;
import com.tencent.qqxianwu.business.donate.CharityFragment;
import com.tencent.qqxianwu.business.recycle.RecycleFragment;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.business.search.SearchOnlyActivity;
import com.tencent.qqxianwu.business.trade.SaleFragment;
import com.tencent.qqxianwu.common.util.application.AppForegroundListener;
import com.tencent.qqxianwu.common.util.application.LifecycleRegistry;
import com.tencent.qqxianwu.common.util.location.XWLocationListener;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.common.util.UrlParamParser;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.CustomFragmentTabHost;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.im.callback.LoginCallback;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.im.utils.PushUtil;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.stats.InstalledAppReporter;
import com.tencent.qqxianwu.function.stats.LaunchReporter;
import com.tencent.qqxianwu.function.stats.StatsHelper;
import com.tencent.qqxianwu.function.upgrade.XBUpgradeManager;

import java.util.HashMap;

public class MainContentActivity extends FragmentActivity
        implements View.OnClickListener, TabHost.OnTabChangeListener, AppForegroundListener {

    private static final Integer defaultMode = 1;


    // 需要登录的情况标识
    private int pendingAction;

    /**
     * Set by the view binder during ButterKnife.bind in setupTabs, using R.id.top_line. The view
     * is looked up as required, so ButterKnife throws if the layout lacks it.
     */
    @Bind(R.id.top_line)
    View mTopLineV;


    // 连续点击退出及等待时长
    boolean exitPending;

    // 外部唤起时携带的 query 参数
    private String queryString;


    private final int startMode = 1;

    /**
     * These tags are both the tabId values that onTabChanged receives and the keys passed to
     * setCurrentTabByTag, so changing one string affects both. Because they are final fields set
     * from literals, they are compile-time constants and can serve as switch case labels.
     */
    private final String recommendTag = "RECOMMEND";
    private final String tradeTag = "TRADE";
    private final String recoverTag = "RECOVER";
    private final String messageTag = "MESSAGE";
    private final String profileTag = "PROFILE";
    private final String donateTag = "DONATE";
    /**
     * Holds the last tab that onTabChanged accepted and starts as recommendTag. The host is sent
     * back here when the message tab is refused because the user is logged out.
     */
    private String currentTab;
    /**
     * Stays null until setupTabs runs, which is why switchTabDelayed checks it before posting.
     */
    CustomFragmentTabHost tabHost;
    /**
     * onClick only dismisses this popup when it is non-null and currently showing.
     */
    private PopupWindow tipsPopup;
    // login vars
    private LoginManager loginManager;
    // runner
    private a taskScheduler;
    /**
     * Kept in a field so onDestroy can unregister the same instance that registerTabReceiver
     * registered.
     */
    private TabSwitchReceiver tabReceiver;
    /**
     * Stays null until showLocationGuide runs, and each call to that method replaces it. onPause
     * stops it only when it exists and is listening.
     */
    private XWLocationListener locationGuide;
    // focus changed flag
    private boolean focusHandled;
    // link to open, possibly after login
    private String pendingUrl;

    /**
     * taskScheduler is built first because both schedule methods hand work to it. loginManager is
     * created before readIntentQuery, which may check login. readIntentQuery runs last, so a link
     * in the launch intent is handled only after the tabs and the receiver exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskScheduler = new a();
        initLoginManager();
        setupTabs();
        registerAppListener();
        checkFirstLaunch();
        initImManager();
        configureAudioMode();
        scheduleStartupTasks();
        scheduleUpgradeCheck();
        registerTabReceiver();
        readIntentQuery();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because readIntentQuery reads getIntent(); without it the old launch
        // extras would be routed again.
        this.setIntent(intent);
        readIntentQuery();
    }

    /**
     * queryString is cleared first so that an intent without a "query" extra cannot route an
     * earlier link again. For example, a new intent with no extras leaves it null, and
     * handleQueryUrl then does nothing.
     */
    private void readIntentQuery() {
        queryString = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("query")) {
                queryString = getIntent().getExtras().getString("query");
            }
        }
        handleQueryUrl();
    }

    /**
     * deal with the link carried in the query, logging in first when asked to
     */
    private void handleQueryUrl() {
        if (!TextUtils.isEmpty(queryString)) {
            final HashMap<String, String> params = UrlParamParser.parseOpenParams(queryString);
            // Routing needs an "open" key, whose value is ignored, and a non-empty "url". A query
            // carrying only a url is dropped.
            if (params != null && params.containsKey("open")
                    && params.containsKey("url") && !TextUtils.isEmpty(params.get("url"))) {
                // The link is stored before the login check so that onActivityResult can route it
                // under pendingAction 10004 after a successful login.
                pendingUrl = params.get("url");
                // Only the exact value "1" forces login. A missing or different value routes the
                // link at once.
                if (params.get("ensureLogin") != null && params.get("ensureLogin").equals("1")) {
                    pendingAction = 10004;
                    if (!loginManager.isLoggedIn(this)) {
                        launchLogin();
                    } else
                        new DeepLinkRouter(this).route(pendingUrl);
                } else
                    new DeepLinkRouter(this).route(pendingUrl);
            }
        }
    }

    private void registerTabReceiver() {
        tabReceiver = new TabSwitchReceiver(this);
        final IntentFilter filter = new IntentFilter();
        // Only local broadcasts with this action reach TabSwitchReceiver, and
        // LocalBroadcastManager keeps them inside this app process.
        filter.addAction("com.tencent.xianbei.home.tab");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(tabReceiver, filter);
    }

    private void scheduleUpgradeCheck() {
        // Passes taskScheduler.a a runnable and 5 * 1000 = 5000. The runnable builds an upgrade
        // manager with a null second argument and calls checkUpgrade(true).
        taskScheduler.a(new Runnable() {
            @Override
            public void run() {
                XBUpgradeManager um = new XBUpgradeManager(MainContentActivity.this, null);
                um.checkUpgrade(true);
            }
        }, 5 * 1000);
    }

    private void scheduleStartupTasks() {
        // Passes taskScheduler.a a runnable and 2 * 1000 = 2000. Both reporters receive the
        // application context, not the activity.
        taskScheduler.a(new Runnable() {
            @Override
            public void run() {
                new InstalledAppReporter(getApplicationContext()).reportInstalledApps();
                new LaunchReporter(getApplicationContext()).reportLaunch();
            }
        }, 2 * 1000);
    }

    private void initLoginManager() {
        loginManager = new LoginManager();
        // The event is reported only for a user who is already logged in when the activity is
        // created.
        if (loginManager.isLoggedIn(this)) {
            StatsHelper.reportEvent(getApplicationContext(), "B-002-001");
        }
    }

    // 设置音频播放模式
    private void configureAudioMode() {
        // The earphone setting defaults to true when nothing is stored, so by default audio runs
        // in in-call mode with the speakerphone off.
        boolean earPhoneMode = (Boolean) SimpleDataStore.getInstance().get("sp_setting_earphone_mode", true);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Exceptions from the audio service are printed and then ignored, so the steps of onCreate
        // that follow still run.
        try {
            if (earPhoneMode) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            } else {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made by registerAppListener, initImManager's message listener
        // and registerTabReceiver.
        LifecycleRegistry.unregister(this);
        ImManager.getInstance().unregisterMessageListener();
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(tabReceiver);
    }

    /* 回到前台时清除通知状态并刷新小红点 */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on the first start.
        PushUtil.clearNotificationState(this);
        UnreadDotManager.getInstance().refreshDot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*离开页面时停止定位*/
        if (locationGuide != null && locationGuide.isListening()) {
            // onResume does not restart locating; a new listener starts only through
            // showLocationGuide.
            locationGuide.stopLocating();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            //如果需要在该时机处理特殊逻辑，写在这里
        }

    }

    private void initImManager() {
        // After an IM login completes, the unread dot on the same UnreadDotManager singleton is
        // refreshed; logout is ignored.
        ImManager.getInstance().addChatListener(new LoginCallback() {
            @Override
            public void onLogin() {
                UnreadDotManager.getInstance().refreshDot();
            }

            @Override
            public void onLogout() {

            }
        });
        ImManager.getInstance().registerMessageListener();
        ImManager.getInstance().registerStatusListener();
    }

    private void checkFirstLaunch() {
        // The stored count reads as 0 when absent, so a first launch (count < 1) asks for the
        // location permission. Any later launch calls showLocationGuide directly, without checking
        // the permission.
        int userLaunches = (Integer) SimpleDataStore.getInstance().get("sp_login_times_key", 0);
        // 首次启动，先请求定位权限
        if (userLaunches < 1) {
            requestLocationPermission();
        } else { // 非首次直接定位
            showLocationGuide();
        }
    }

    private void requestLocationPermission() {
        // Runtime permissions exist only from API 23 (M). Below that, the install-time grant is
        // enough, so locating starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean loc_permission =
                    PackageManager.PERMISSION_GRANTED == checkSelfPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION);
            if (!loc_permission) {
                // The request code 20001 is matched in onRequestPermissionsResult, which starts
                // locating if the permission is granted.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        20001);
            } else {
                showLocationGuide();
            }
        } else {//Android6.0以下则不需要定位权限
            showLocationGuide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // An empty grantResults array is ignored. Only the first entry is read, which fits the
        // single permission requested. A denial leaves locationGuide null, so onPause skips it.
        if (grantResults.length > 0) {
            boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            switch (requestCode) {
                case 20001:
                    //检查是否有定位权限了
                    if (isGranted) {
                        showLocationGuide();
                    }
                    break;
            }
        }
    }

    private void showLocationGuide() {
        // Each call builds a new listener and passes null to startLocating.
        locationGuide = new XWLocationListener(this);
        locationGuide.startLocating(null);
    }

    private void registerAppListener() {
        LifecycleRegistry.register(this);
    }

    private void setupTabs() {
        // requestWindowFeature must come before setContentView, or Android throws.
        // ButterKnife.bind then fills mTopLineV from the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_content);
        ButterKnife.bind(this);
        tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
        // The host is given the support fragment manager and R.id.realtabcontent as the container
        // for tab fragments.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Tabs are added in display order: recommend, trade, recover, donate, profile. The first
        // tab added becomes the current one, which is why currentTab starts as recommendTag.
        TabSpec recommendSpec = tabHost
                .newTabSpec(recommendTag)
                .setIndicator(
                        getLayoutInflater().inflate(R.layout.tab_recommend_item, null));
        tabHost.addTab(recommendSpec, RecommendFragment.class,
                null);


        TabSpec sailSpec = tabHost
                .newTabSpec(tradeTag)
                .setIndicator(getLayoutInflater().inflate(R.layout.tab_sale_item, null));
        tabHost.addTab(sailSpec, SaleFragment.class,
                null);


        TabSpec recycleSpec = tabHost
                .newTabSpec(recoverTag)
                .setIndicator(getLayoutInflater().inflate(R.layout.tab_recycle_item, null));
        tabHost.addTab(recycleSpec, RecycleFragment.class,
                null);

        final View donateSpec = getLayoutInflater().inflate(R.layout.tab_donate_item, null);
        final TabSpec ts = tabHost
                .newTabSpec(donateTag)
                .setIndicator(donateSpec);
        tabHost.addTab(ts, CharityFragment.class,
                null);

        // The same singleton is later refreshed by onResume and by the IM login callback.
        UnreadDotManager.getInstance().attach(this);

        TabSpec profileSpec = tabHost
                .newTabSpec(profileTag)
                .setIndicator(
                        getLayoutInflater().inflate(R.layout.tab_profile_item, null));
        tabHost.addTab(profileSpec, ProfileCenterFragment.class,
                null);


        tabHost.getTabWidget()
                .setDividerDrawable(android.R.color.transparent);
        // The listener is set only after every addTab call, so adding tabs never calls
        // onTabChanged; currentTab is therefore set by hand below.
        tabHost.setOnTabChangedListener(this);
        currentTab = recommendTag;
    }

    private void launchLogin() {
        try {
            // Any exception from the login check is printed and swallowed. needLogin still returns
            // true in that case, so its callers act as if login was started.
            loginManager.checkLogin(MainContentActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replays the action stored in pendingAction once login returns RESULT_OK. For example,
        // tapping publish while logged out stores 10001; after a successful login openPublish runs
        // again and now passes needLogin. A login that does not return OK leaves pendingAction as
        // it was and does nothing.
        if (requestCode == 257) {// 登录统一入口
            if (resultCode == Activity.RESULT_OK) {
                switch (pendingAction) {
                    case 10002:
                        tabHost.setCurrentTabByTag(messageTag);
                        break;
                    case 10003:
                        openProfileTab();
                        break;
                    case 10001:
                        openPublish();
                        break;
                    case 10004:
                        // Routes the pendingUrl that handleQueryUrl stored before it started
                        // login.
                        new DeepLinkRouter(MainContentActivity.this).route(pendingUrl);
                        break;
                }
            }
        } else if (requestCode == 4353) {//打开返回的 H5 链接
            // Requires RESULT_OK and a non-empty "link" extra. The link is routed with the
            // entrance flag "H5".
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("link")) &&
                    resultCode == Activity.RESULT_OK) {
                final DeepLinkRouter deepLinkRouter = new DeepLinkRouter(this);
                deepLinkRouter.setEntranceFlag("H5");
                deepLinkRouter.route(data.getStringExtra("link"));
            }
        }
    }

    /**
     * Required by AppForegroundListener; changes between foreground and background need no
     * handling here.
     */
    @Override
    public void onAppForeground(Context context) {

    }

    @Override
    public void onAppBackground(Context context) {

    }

    @Override
    public void onBackPressed() {
        // A second press while exitPending is true finishes the activity. The first press shows
        // the toast, sets the flag, and passes taskScheduler.a a runnable with 3000; that runnable
        // is the only code that clears the flag again.
        if (exitPending) {
            finish();
        } else {
            final Toast backNotice = Toast.makeText(this, "再按一次退出闲贝", Toast.LENGTH_SHORT);
            backNotice.show();
            exitPending = true;
            taskScheduler.a(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        // Search opens with no login check, while the publish and coupon paths go through helpers
        // that check login.
        switch (v.getId()) {
            case R.id.search_iv:
                StatsHelper.reportEvent(getApplicationContext(), "P-006-001");
                openSearch();
                break;
            case R.id.msgImageView:
                StatsHelper.reportEvent(getApplicationContext(), "P-003-001");
                openPublish();
                break;
            // Both publish-tips views share one path: close the popup if it is showing, then
            // publish.
            case R.id.publish_tips_ib:
            case R.id.publish_tips_tv:
                if (tipsPopup != null) {
                    if (tipsPopup.isShowing()) {
                        tipsPopup.dismiss();
                    }
                }
                openPublish();
                break;
            // Both coupon-tips views report the event, close the popup if it is showing, and then
            // open the profile tab.
            case R.id.tips_tab_profile_ll:
            case R.id.coupon_tips_tv:
                StatsHelper.reportEvent(getApplicationContext(), "P-015-002");
                if (tipsPopup != null) {
                    if (tipsPopup.isShowing()) {
                        tipsPopup.dismiss();
                    }
                }
                openProfileTab();
                break;
            default:
                break;
        }
    }

    private void openProfileTab() {
        // 10003 is stored before the check so that a successful login replays this method. When
        // logged in, it selects the profile tab and opens DiscountCouponActivity on top of it.
        pendingAction = 10003;
        if (!needLogin()) {
            tabHost.setCurrentTabByTag(profileTag);
            final Intent intent = new Intent(MainContentActivity.this, DiscountCouponActivity.class);
            startActivity(intent);
        }
    }

    private void openSearch() {
        final Intent searchIntent = new Intent(this, SearchOnlyActivity.class);
        startActivity(searchIntent);
    }

    private void openPublish() {
        // 10001 is stored before the check. When logged out, only the event is reported here,
        // because needLogin has already started login.
        pendingAction = 10001;
        if (needLogin()) {
            StatsHelper.reportEvent(getApplicationContext(), "P-002-001");
        } else {
            final XWGoodsBasic draft = (XWGoodsBasic) CacheManager.getInstance(this).get(
                    "kPublishDraft");
            // A cached draft under "kPublishDraft" makes incomplete false and leads to the dialog
            // path. With no draft, the plain intent starts at once.
            final boolean incomplete = (null == draft);

            final Intent intent = new Intent(MainContentActivity.this,
                    IMCenterActivity.class);

            if (!incomplete) {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitle(getString(R.string.w_publish_draft_title));
                // The positive choice starts the shared intent without extras.
                dialog.setPositiveButton("卖新宝贝", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        StatsHelper.reportEvent(getApplicationContext(),
                                "P-003-004");
                        startActivity(intent);
                    }
                });
                dialog.setNegativeButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsHelper.reportEvent(getApplicationContext(),
                                "P-003-003");
                        // The continue choice passes way=1 and the cached draft as "GoodsInfo" on
                        // the same intent object before starting it.
                        final Bundle bundle = new Bundle();
                        bundle.putInt("way", 1);
                        bundle.putParcelable("GoodsInfo", draft);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Starts login as a side effect when the user is logged out, so callers only decide what to do
     * when it returns true.
     */
    private boolean needLogin() {
        if (!loginManager.isLoggedIn(MainContentActivity.this)) {
            launchLogin();
            return true;
        }
        return false;
    }

    @Override
    public void onTabChanged(String tabId) {
        switch (tabId) {
            case recommendTag:
                currentTab = recommendTag;
                break;
            case tradeTag:
                // Only the trade tab reports an event when selected; the other tabs just update
                // currentTab.
                StatsHelper.reportEvent(getApplicationContext(), "P-004-001");
                currentTab = tradeTag;
                break;
            case recoverTag:
                currentTab = recoverTag;
                break;
            case donateTag:
                currentTab = donateTag;
                break;
            case messageTag:
                // 10002 lets a successful login select the message tab again. When logged out, the
                // host is sent back to the previous currentTab, and the onTabChanged call that
                // this triggers only reassigns that same tab.
                pendingAction = 10002;
                if (!needLogin()) {
                    currentTab = messageTag;
                } else {
                    StatsHelper.reportEvent(getApplicationContext(), "P-002-002");
                    tabHost.setCurrentTabByTag(currentTab);
                }
                break;
            case profileTag:
                currentTab = profileTag;
                break;
            default:
                break;
        }

    }

    /**
     * Called by TabSwitchReceiver. It ignores empty names and calls made while tabHost is null.
     */
    void switchTabDelayed(final String tab) {
        if (TextUtils.isEmpty(tab) || tabHost == null) {
            return;
        }
        // The switch runs 100 ms later on the UI thread through the view's message queue. It maps
        // outside names to tags, for example "buy" to tradeTag and "user" to profileTag. "im" and
        // unknown names leave the tab unchanged.
        tabHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (tab) {
                    case "buy":
                        tabHost.setCurrentTabByTag(tradeTag);
                        break;
                    case "recycle":
                        tabHost.setCurrentTabByTag(recoverTag);
                        break;
                    case "user":
                        tabHost.setCurrentTabByTag(profileTag);
                        break;
                    case "recommend":
                        tabHost.setCurrentTabByTag(recommendTag);
                        break;
                    case "donate":
                        tabHost.setCurrentTabByTag(donateTag);
                        break;
                    case "im":
                        break;
                }
            }
        }, 100);
    }
}

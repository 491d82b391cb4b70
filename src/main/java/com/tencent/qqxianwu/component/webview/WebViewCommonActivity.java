/*
 * Hosts a JavaScript-bridge web view that loads the "url" intent extra with a cookie taken from
 * the app cache. The page can call native handlers to open in-app links, show a share popup and
 * ask for login. onCreate binds views, configures settings, installs the web view client and
 * bridge handlers, then loads the page and registers a local broadcast receiver that closes the
 * screen. A relogin request keeps its callback and runs the login check; onActivityResult reports
 * the outcome to the page as JSON and reloads. The back key and the toolbar button step back
 * through web history before closing.
 */
package com.tencent.qqxianwu.component.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.router.DeepLinkRouter;
import com.tencent.qqxianwu.common.util.application.AppInfoUtil;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.common.widget.ConfirmDialog;
import com.tencent.qqxianwu.function.manager.LoginManager;
import com.tencent.qqxianwu.function.manager.data.jsmodel.CallbackJSModel;
import com.tencent.qqxianwu.function.manager.data.jsmodel.OpenPageJSModel;
import com.tencent.qqxianwu.function.manager.data.jsmodel.ReloginJsMode;
import com.tencent.qqxianwu.function.manager.data.jsmodel.ShareJsModel;
import com.tencent.xbwidget.loading.LoadingDialogController;

/**
 * 通用webview类
 */
public class WebViewCommonActivity extends BaseActivity implements View.OnClickListener {



    /**
     * onActivityResult treats results with this request code as the outcome of a login and ignores
     * all other codes.
     */
    private static final int REQUEST_CODE_LOGIN = 0x101;

    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.webView)
    BridgeWebView webView;

    /**
     * initPage creates this before any load starts, so the client callbacks use it without a null
     * check.
     */
    LoadingDialogController loadingDialog;
    WechatSharePopup shareDialog;
    ConfirmDialog confirmDialog;
    /**
     * Holds the callback of the most recent relogin call; each new call replaces it, so only the
     * latest page request gets the login result.
     */
    CallBackFunction callback;

    private String url;
    String title;

    /**
     * Acts as a gate for login(): a check runs only while this is 0. It becomes 1 once checkLogin
     * returns, and onActivityResult brings it back to 0 after both success and cancellation.
     */
    private int loginAttempts = 0;

    private LoginManager loginHelper;
    /**
     * Created lazily by whichever handler first needs it, then shared by all of them.
     */
    Gson gson;
    ShareJsModel shareModel;
    ReloginJsMode reloginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_wallet);
        // Binding has to come first because every later step reads the bound webView and toolbar
        // fields.
        ButterKnife.bind(this);
        configWebSettings();
        // The client and bridge handlers are installed before initPage starts the first load, so
        // the first page already gets the loading dialog and can reach the native handlers.
        setupWebView();
        initPage();
        registerCloseReceiver();
    }

    private CloseReceiver closeReceiver;

    /**
     * 注册关闭本页面的事件广播
     */
    private void registerCloseReceiver() {
        // The receiver only calls finish on this activity. Because registration goes through
        // LocalBroadcastManager, only in-app broadcasts with this action close the page.
        closeReceiver = new CloseReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.xianbei.webview.disappera");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(closeReceiver);
        loadingDialog.dismiss();
        webView.destroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initPage read the new url and title extras; the
        // existing loading dialog and handlers are reused.
        setIntent(intent);
        initPage();
    }

    /**
     * 配置webview
     */
    private void configWebSettings() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // The default agent string is kept and extended, so pages still see the stock browser
        // identity followed by the app's version name, the Android release and a fixed scale of
        // 2.00.
        String ua = webView.getSettings().getUserAgentString();

        webView.getSettings().
                setUserAgentString(ua + " Xianbei/" + AppInfoUtil.getVersionName(this)
                        + " (Android; Android "
                        + Build.VERSION.RELEASE
                        + "; Scale/2.00)");

        // Pages are fetched from the network instead of the HTTP cache, while DOM storage and the
        // database stay enabled for page scripts.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The static debugging switch exists from API 19 on and applies to every WebView in the
        // process, not only this one.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    private void setupWebView() {
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        // Each override calls super first so the bridge client keeps its own page handling, with
        // the loading dialog and title fallback added on top.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
                // A title extra always wins; without one the toolbar shows the loaded page's own
                // title.
                if (TextUtils.isEmpty(title)) {
                    toolbarTitleTextView.setText(view.getTitle());
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadingDialog.dismiss();
                // On a load error the dialog is dismissed and the title falls back the same way,
                // so the spinner does not stay up.
                if (TextUtils.isEmpty(title)) {
                    toolbarTitleTextView.setText(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                boolean result;
                // Phone, mail and SMS links are handed to other apps and return true, so the web
                // view never loads them itself. Every other address goes to the bridge client.
                if (url.startsWith("tel") || url.startsWith("mail") || url.startsWith("sms")) {
                    result = true;
                    if (url.startsWith("tel")) {
                        // From Android 6.0 a call needs the runtime CALL_PHONE grant. Without it
                        // the permission is requested and this link is not opened, so after
                        // granting, the user has to tap the link again to place the call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                startActivity(intent);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1001);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                            startActivity(intent);
                        }
                    } else if (url.startsWith("mail")) {
                        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startActivity(selectorIntent);
                    } else if (url.startsWith("sms")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                                Intent selectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                                startActivity(selectorIntent);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.SEND_SMS}, 1003);
                            }
                        } else {
                            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                            startActivity(selectorIntent);
                        }
                    }
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });

        registerDebugHandler();
        registerOpenLinkHandler();
        registerShareHandler();
        registerReloginHandler();

        webView.callHandler("share", "test", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {

        }
    }

    /**
     * 注册调试js调用java交互
     */
    private void registerDebugHandler() {
        webView.registerHandler("debug", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
    }

    /**
     * 注册本地页面打开协议
     */
    private void registerOpenLinkHandler() {
        webView.registerHandler("openLink", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw JSON is echoed back to the page at once, before parsing, so the page
                // gets a reply even when the link is then ignored.
                function.onCallBack(data);
                if (!TextUtils.isEmpty(data)) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    OpenPageJSModel model = null;
                    try {
                        // Malformed JSON is swallowed and leaves model null, so nothing is routed.
                        model = gson.fromJson(data, OpenPageJSModel.class);
                    } catch (Exception e) {

                    }
                    if (model != null && model.getParam() != null) {
                        DeepLinkRouter router = new DeepLinkRouter(WebViewCommonActivity.this);
                        router.setEntranceFlag("H5");
                        router.route(model.getParam().getLink());
                    }
                }
            }
        });
    }

    /**
     * 注册分享
     */
    private void registerShareHandler() {
        webView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(data);
                if (!TextUtils.isEmpty(data)) {
                    if (gson == null) {
                        gson = new Gson();
                    }
                    try {
                        // The model is kept in a field. If parsing fails, the method returns
                        // before any popup is built.
                        shareModel = gson.fromJson(data, ShareJsModel.class);
                    } catch (Exception e) {

                        return;
                    }
                    if (shareModel != null) {
                        shareDialog = new WechatSharePopup(WebViewCommonActivity.this, shareModel.getParam());
                        shareDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 注册重新登录流程
     */
    private void registerReloginHandler() {
        webView.registerHandler("relogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is stored before parsing so that the login result reaches this call
                // even when its JSON is invalid.
                callback = function;
                if (gson == null)
                    gson = new Gson();
                try {
                    reloginModel = gson.fromJson(data, ReloginJsMode.class);
                } catch (Exception e) {
                    reloginModel = null;
                }
                // A confirmation dialog is built when the data cannot be parsed, has no param, or
                // asks for an alert. Only a param with the alert turned off goes straight to
                // login.
                if (reloginModel == null || reloginModel.getParam() == null
                        || reloginModel.getParam().isShowAlert()) {
                    confirmDialog = new ConfirmDialog(WebViewCommonActivity.this);

                    if (reloginModel != null) {//先尝试弹出reloginJsMode决定的内容，设置好内容
                        if (reloginModel.getParam() != null) {
                            confirmDialog.setMessage(reloginModel.getParam().getReason());
                        }
                    } else {
                        confirmDialog.setMessage("\u53c2\u52a0\u6d3b\u52a8\u9700\u8981\u767b\u5f55\u54e6");
                    }
                    //设置通用的确认对话框按钮
                    confirmDialog.setPositiveButton("\u767b\u5f55", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            login();
                        }
                    });
                    // Cancelling reports result 2 to the page, the same code onActivityResult
                    // sends after a failed login.
                    confirmDialog.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callbackResult(2);
                        }
                    });

                } else {
                    login();
                }
            }
        });
    }

    /**
     * Wraps ret in a CallbackJSModel, serializes it with Gson and sends the JSON to the stored
     * relogin callback; before any relogin call it does nothing. The values used are 0 after a
     * successful login and 2 after a cancel or failure.
     */
    final void callbackResult(int ret) {
        if (callback != null) {
            if (gson == null) {
                gson = new Gson();
            }
            CallbackJSModel result = new CallbackJSModel();
            result.setRet(ret);
            callback.onCallBack(gson.toJson(result));
        }
    }


    /**
     * Allows one login check at a time: with loginAttempts at 1, a second relogin before the
     * result arrives does nothing. If checkLogin throws, the counter stays 0 so a later call can
     * try again.
     */
    final void login() {
        if (loginAttempts == 0) {
            if (loginHelper == null) {
                loginHelper = new LoginManager();
            }
            try {
                loginHelper.checkLogin(WebViewCommonActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            this.loginAttempts++;
        }
    }

    /**
     * 初始化本页面
     */
    private void initPage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogController(this);
        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolbarTitleTextView.setText(title);
        }
        toolbarLeftTextView.setOnClickListener(this);
        // Cookies are written before loadUrl so the first request carries them.
        syncCookies(this, url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void syncCookies(Context context, String targetUrl) {
        try {

            // Clears session and persistent cookies, then sets the cached kCookieInfo value for
            // the target URL. String concatenation turns a missing cached value into the literal
            // text null. Any exception is ignored and the page still loads.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            cookieManager.setCookie(targetUrl, "" + CacheManager.getInstance(WebViewCommonActivity.this).get("kCookieInfo"));
            CookieSyncManager.getInstance().sync();

            cookieManager.getCookie(targetUrl);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_textView:
                goBackOrFinish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back walks through web history first and finishes only at the first page; the
                // key is always consumed.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 后退或结束本页面
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                // On success the page is told 0, the cookie is rewritten for the current url, the
                // page reloads, and loginAttempts drops from 1 back to 0. Any other result reports
                // 2 and resets the counter directly.
                if (resultCode == RESULT_OK) {
                    callbackResult(0);
                    syncCookies(this, url);
                    webView.loadUrl(url);
                    loginAttempts--;
                } else {
                    callbackResult(2);
                    loginAttempts = 0;
                }
                break;
        }
    }
}

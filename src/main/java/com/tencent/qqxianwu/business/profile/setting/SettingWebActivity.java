/*
 * Shows a web page whose address and toolbar title come from the launching intent's "extra_url"
 * and "extra_title" extras. onCreate reads the extras before building views, because initViews
 * decides from url whether to load anything. A WebViewClient shows a loading dialog when each page
 * starts and dismisses it when the page finishes. The hardware back key and the toolbar back
 * button both step back through WebView history before leaving the screen.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.qqxianwu.R;
import com.tencent.xbwidget.loading.LoadingDialogController;

/**
 * 显示H5页面
 */
public class SettingWebActivity extends Activity implements View.OnClickListener {
    private WebView webView;
    LoadingDialogController loadingHelper;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_webview);
        loadExtras();
        initViews();
    }

    private void loadExtras() {
        url = getIntent().getStringExtra("extra_url");
        title = getIntent().getStringExtra("extra_title");
    }

    private void initViews() {
        loadingHelper = new LoadingDialogController(this);
        webView = (WebView) findViewById(R.id.main_wv);
        // Without a URL only the toolbar back button is wired up, nothing is loaded, and
        // onKeyDown then falls back to the default key handling.
        ImageButton back = (ImageButton) findViewById(R.id.xb_toolbar_left_ib);
        back.setOnClickListener(this);
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(title)) {
                ((TextView) findViewById(R.id.xb_toolbar_center_tv)).setText(title);
            }

            // Script support is switched on before loadUrl so the first page already runs with it.
            webView.getSettings().setJavaScriptEnabled(true);// 使WebView支持JavaScript
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);// 此函数不处理跳转，会再给WebView一次加载url的机会
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);// start之后再处理一些页面上的动作，例如显示提示等
                    // This runs for every page start, including later navigations, so the dialog
                    // can reappear several times in one session.
                    loadingHelper.show();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loadingHelper.dismiss();
                }
            });
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (TextUtils.isEmpty(url)) {
            return super.onKeyDown(keyCode, event);
        }
        // webivew 回退一层功能
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is registered with this listener, so other ids are ignored.
        switch (v.getId()) {
        case R.id.xb_toolbar_left_ib:
            // getUrl can be null before any page has loaded, which the isEmpty check below covers.
            String currentUrl = webView.getUrl();
            // Finishes while still on the starting URL or when there is no history, otherwise
            // steps back one page. The URL check is an exact string comparison.
            if (TextUtils.isEmpty(url)
                    || TextUtils.isEmpty(currentUrl)
                    || currentUrl.equals(url)
                    || !webView.canGoBack()) {
                finish();
            } else {
                // Example: the screen starts on A and the user opens B, so currentUrl is B and
                // history exists, and the button goes back to A. A second press now matches url
                // and finishes the screen.
                webView.goBack();
            }
            break;

        default:
            break;
        }
    }
}

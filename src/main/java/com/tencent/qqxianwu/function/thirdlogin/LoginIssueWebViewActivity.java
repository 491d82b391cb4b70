/*
 * Shows the login help page in a WebView under a toolbar titled for login help. The back key first
 * steps back through the page history and leaves the screen only when there is nothing left to go
 * back to. The toolbar's left button closes the screen at once.
 */
package com.tencent.qqxianwu.function.thirdlogin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

/**
 * 帐号登录帮助页（忘记密码、注册新帐号），在本页内浏览
 */
public class LoginIssueWebViewActivity extends Activity implements View.OnClickListener {
    private static final String HELP_URL = "http://help.example/login/index.html";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_webview);
        findViewById(R.id.xb_toolbar_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.xb_toolbar_center_tv)).setText("登录帮助");
        webView = (WebView) findViewById(R.id.main_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HELP_URL);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left button has this listener, so the view is not checked.
        finish();
    }
}

/*
 * Shows a web page whose address and optional title come from the starting intent's "url" and
 * "title" extras, with a toolbar button that closes the screen. onCreate binds the views before
 * setupViews uses them. A plain WebViewClient shows a loading dialog when each page starts and
 * hides it when the page finishes. When no title extra was given, it also sets the toolbar to the
 * page's own title.
 */
package com.tencent.qqxianwu.component.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.application.BaseActivity;
import com.tencent.xbwidget.loading.LoadingDialogController;

public class DisplayUrlWebViewActivity extends BaseActivity {


    @Bind(R.id.toolbar_left_textView)
    TextView toolbarLeftTextView;
    @Bind(R.id.toolbar_title_textView)
    TextView toolbarTitleTextView;
    @Bind(R.id.webView)
    WebView webView;

    private String url;
    String title;

    LoadingDialogController loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_description);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only after a page has started loading, so it can still be null here.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private void setupViews() {
        // Without an intent there is nothing to show, so the activity closes before touching any
        // view.
        if (getIntent() == null) {
            finish();
        } else {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(title)) {
                toolbarTitleTextView.setText(title);
            }
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            toolbarLeftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // When a title extra was passed it stays in place; otherwise the toolbar takes
                    // the title of each page as it finishes.
                    if (TextUtils.isEmpty(title)) {
                        toolbarTitleTextView.setText(view.getTitle());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Created lazily on the first page start and reused for later pages, which is
                    // why onPageFinished and onDestroy null-check it.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialogController(DisplayUrlWebViewActivity.this);
                    }
                    loadingDialog.show();
                }
            });
        }
    }
}

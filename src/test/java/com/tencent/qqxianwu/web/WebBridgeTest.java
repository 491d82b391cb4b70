/*
 * Robolectric tests of the web screen's JS bridge. Before each test the page is opened in
 * WebViewCommonActivity, the WebViewClient is taken from the shadow and page-finished is
 * signalled. Each test simulates a page call by passing a bridge URL to shouldOverrideUrlLoading,
 * then reads the reply from the last JavaScript evaluated on the WebView. The openLink call is
 * covered, as are relogin answers for a successful login and a cancelled one, and a new login
 * request after a cancel.
 */
package com.tencent.qqxianwu.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.detail.GoodsDetailActivity;
import com.tencent.qqxianwu.component.webview.WebViewCommonActivity;
import com.tencent.qqxianwu.function.thirdlogin.LoginChoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web page with the JS bridge: the page's calls reach the named handlers and their answers
 * go back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static final String PAGE = "http://event.example/rule/index.html";

    /**
     * Set afresh by openPage before each test, so no state carries between tests.
     */
    private WebViewCommonActivity activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void openPage() {
        Intent intent = new Intent().putExtra("url", PAGE).putExtra("title", "活动");
        activity = Robolectric.buildActivity(WebViewCommonActivity.class,
                intent.setClassName("com.tencent.qqxianwu", WebViewCommonActivity.class.getName())).setup().get();
        webView = (WebView) activity.findViewById(R.id.webView);
        // The activity must load the url extra unchanged.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        client = shadowOf(webView).getWebViewClient();
        // Signals that loading finished before any bridge call, as a real page load would, so each
        // test starts from a loaded page.
        client.onPageFinished(webView, PAGE);
    }

    /** What the page-side script loads for WebViewJavascriptBridge.callHandler(name, data, callback). */
    private boolean pageCalls(String handler, String data) {
        // Every call uses callbackId js_1 and URL-encodes the data, e.g. {"a":1} becomes
        // %7B%22a%22%3A1%7D; a true return means the client consumed the URL.
        return client.shouldOverrideUrlLoading(webView, "bridge://call?handler=" + handler
                + "&callbackId=js_1&data=" + Uri.encode(data));
    }

    @Test
    public void openLinkReachesRouterAndAnswersPage() {
        assertTrue(pageCalls("openLink", "{\"param\":{\"link\":\"xb://gid/g42\"}}"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g42", next.getStringExtra("gid"));
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.startsWith("window.WebViewJavascriptBridge._reply(\"js_1\""));
        assertTrue(reply, reply.contains("g42"));
    }

    @Test
    public void reloginAsksForLoginAndAnswersWithItsResult() {
        assertTrue(pageCalls("relogin", "{\"param\":{\"reason\":\"需要登录\",\"showAlert\":false}}"));
        // relogin with showAlert false must start LoginChoiceActivity for a result.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginChoiceActivity.class.getName(), login.intent.getComponent().getClassName());

        // Feeding RESULT_OK back runs the activity's result handling, which answers the page; the
        // JSON sits inside a JS string, hence the escaped quotes in the expected text.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("js_1") && reply.contains("{\\\"ret\\\":0}"));
    }

    @Test
    public void cancelledReloginAnswersTwo() {
        pageCalls("relogin", "{\"param\":{\"showAlert\":false}}");
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled login must answer with ret 2.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("{\\\"ret\\\":2}"));
    }

    @Test
    public void reloginAfterCancelAsksForLoginAgain() {
        pageCalls("relogin", "{\"param\":{\"showAlert\":false}}");
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);

        // After a cancel, a second relogin must start login again.
        pageCalls("relogin", "{\"param\":{\"showAlert\":false}}");
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}

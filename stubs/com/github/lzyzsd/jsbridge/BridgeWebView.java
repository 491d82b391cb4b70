package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JsBridge library's web view ({@code com.github.lzyzsd.jsbridge.BridgeWebView}). Java handlers are
 * registered by name. The page calls them with {@code window.WebViewJavascriptBridge.callHandler(name, data, cb)},
 * which loads {@code bridge://call?handler=..&data=..&callbackId=..}; the {@link BridgeWebViewClient} routes that here,
 * the handler (or the default handler) runs and its answer goes back to the page's callback. Java calls page handlers
 * with {@link #callHandler}; the page answers with {@code bridge://reply?callbackId=..&data=..}. Calls from Java made
 * before the page has finished loading wait until it has.
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "bridge://";

    private static final String PAGE_SIDE = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "function send(u){var f=document.createElement('iframe');f.style.display='none';f.src=u;"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "function text(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,fn){handlers[n]=fn;},"
            + "callHandler:function(n,d,cb){var id='';if(cb){id='js_'+(++seq);callbacks[id]=cb;}"
            + "send('" + SCHEME + "call?handler='+encodeURIComponent(n)+'&callbackId='+id+'&data='+encodeURIComponent(text(d)));},"
            + "_call:function(n,d,id){var fn=handlers[n];if(!fn)return;fn(d,function(r){"
            + "send('" + SCHEME + "reply?callbackId='+encodeURIComponent(id)+'&data='+encodeURIComponent(text(r)));});},"
            + "_reply:function(id,d){var cb=callbacks[id];if(cb){delete callbacks[id];cb(d);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
    private final List<String> pending = new ArrayList<String>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean pageReady;
    private int nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** Calls the page's handler of that name; its answer goes to callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "java_" + (++nextCallbackId);
            callbacks.put(id, callback);
        }
        runOnPage("window.WebViewJavascriptBridge._call(" + JSONObject.quote(name) + "," + JSONObject.quote(data == null ? "" : data)
                + "," + JSONObject.quote(id) + ");");
    }

    /** True when the url was a bridge message (it is then handled here and not loaded). */
    boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        final String callbackId = uri.getQueryParameter("callbackId");
        String data = uri.getQueryParameter("data");
        if (url.startsWith(SCHEME + "reply")) {
            CallBackFunction callback = callbacks.remove(callbackId);
            if (callback != null) {
                callback.onCallBack(data);
            }
            return true;
        }
        BridgeHandler handler = handlers.get(uri.getQueryParameter("handler"));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, new CallBackFunction() {
                public void onCallBack(String response) {
                    if (callbackId != null && callbackId.length() > 0) {
                        runOnPage("window.WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                                + JSONObject.quote(response == null ? "" : response) + ");");
                    }
                }
            });
        }
        return true;
    }

    void onPageStarted() {
        pageReady = false;
    }

    void onPageFinished() {
        evaluateJavascript(PAGE_SIDE, null);
        pageReady = true;
        for (String script : new ArrayList<String>(pending)) {
            evaluateJavascript(script, null);
        }
        pending.clear();
    }

    private void runOnPage(String script) {
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }
}

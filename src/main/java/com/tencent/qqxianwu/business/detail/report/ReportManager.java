/*
 * Sends person and goods reports as JSON POSTs through one shared XBRequest, at most once per id
 * every 24 hours. Each call reads the last report time stored in SimpleDataStore under the id,
 * then stores the current time. It then sets the URL and body on the request, records the report
 * type and sends. The request listener methods pass that recorded type to the callback when one is
 * set. Because request and pendingType are shared, each call overwrites the URL, body and type
 * left by the previous one.
 */
package com.tencent.qqxianwu.business.detail.report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;

import java.util.HashMap;

public class ReportManager implements XBRequestListener {
    /**
     * An eagerly created singleton; with the constructor private, getInstance is the only way to
     * obtain it.
     */
    private static final ReportManager instance = new ReportManager();
    private ReportCallback callback;
    private SimpleDataStore cache;
    private Gson gson;
    /**
     * The type of the most recent report sent (1 for person, 3 for goods), handed to the callback
     * on success or error.
     */
    private int pendingType;
    private XBRequest request;

    private ReportManager() {
        String baseUrl = ApiUrls.BASE_URL;
        this.request = new XBRequest(baseUrl, this);
        this.cache = SimpleDataStore.getInstance();
        this.gson = new Gson();
    }

    public static ReportManager getInstance() {
        return instance;
    }

    public void reportPerson(String xid) {
        if (TextUtils.isEmpty(xid)) {
            return;
        }
        // An id that was never reported reads as 0, so its first report always passes the time
        // check.
        long lastReportTime = ((Long) this.cache.get(xid, Long.valueOf(0L))).longValue();
        // Seconds, the same unit as the stored timestamps and the 86400 window.
        long now = System.currentTimeMillis() / 1000L;
        // 同一 id 每 24 小时最多上报一次
        if (lastReportTime + 86400L <= now) {
            // The time is saved before sending, so a failed request still blocks the same id for
            // 24 hours. For example, a last report at 1000 gives 1000 + 86400 = 87400: a call at
            // 87399 is skipped, and one at 87400 is sent.
            this.cache.put(xid, Long.valueOf(now));
            String url = ApiUrls.BASE_URL + "/api/interact/report/person";
            this.request.setUrl(url);
            HashMap params = new HashMap();
            params.put("xid", xid);
            // Gson turns the single-entry map into a JSON object with one xid field.
            String body = this.gson.toJson(params);
            if (!TextUtils.isEmpty(body)) {
                this.request.setBody(body);
                // pendingType is set just before sending so the listener methods can report it.
                this.pendingType = 1;
                sendRequest();
            }
        }
    }

    public void reportGoods(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        long lastReportTime = ((Long) this.cache.get(gid, Long.valueOf(0L))).longValue();
        long now = System.currentTimeMillis() / 1000L;
        // 同一 id 每 24 小时最多上报一次
        if (lastReportTime + 86400L <= now) {
            // Uses the same throttle as reportPerson, in the same store and keyed by the raw id,
            // so a gid and an xid with equal text share one timestamp.
            this.cache.put(gid, Long.valueOf(now));
            String url = ApiUrls.BASE_URL + "/api/interact/report/goods";
            this.request.setUrl(url);
            HashMap params = new HashMap();
            params.put("gid", gid);
            String body = this.gson.toJson(params);
            if (!TextUtils.isEmpty(body)) {
                this.request.setBody(body);
                // Goods reports use type 3, which the callback receives in place of 1 for persons.
                this.pendingType = 3;
                sendRequest();
            }
        }
    }

    private void sendRequest() {
        if (this.request != null) {
            this.request.send(XBRequestMethodEnum.XW_REQUEST_POST);
        }
    }

    public void onXWRequestError(XBRequest xbRequest, XBRequestErrorEnum errorEnum) {
        if (this.callback != null) {
            // Passes pendingType, which holds the type set by the most recent report call.
            this.callback.onReportError(this.pendingType);
        }
    }

    public void onXWRequestSuccess(XBRequest xbRequest, boolean hasData, JsonElement response) {
        if (this.callback != null) {
            this.callback.onReportSuccess(this.pendingType);
        }
    }
}

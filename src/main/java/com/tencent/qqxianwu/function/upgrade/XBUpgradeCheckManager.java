/*
 * Asks the server whether an upgrade exists for the running app version and reports the answer to
 * the callback given at construction. checkVersion builds the query URL and issues a GET through
 * one XBRequest, which is created on the first call and reused after that. The request reports
 * back to this object through onXWRequestError or onXWRequestSuccess, and these turn the outcome
 * into onUpgradeCheckFailed or onUpgradeCheckSuccess. cancel forwards to that request and does
 * nothing before the first check.
 */
package com.tencent.qqxianwu.function.upgrade;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonElement;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.common.util.application.AppInfoUtil;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;

/**
 * 升级检查
 */
public class XBUpgradeCheckManager implements XBRequestListener {

    private IXBUpgradeCheckCallback mCallback;

    private static final String BASE_URL = ApiUrls.HOST + "/api/static/version/android";

    private XBRequest mUpgradeDataManager;

    private Context mContext;

    public XBUpgradeCheckManager(Context context, IXBUpgradeCheckCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void checkVersion() {
        String versionName = AppInfoUtil.getVersionName(mContext);
        // The version name is appended as it is; for version 1.2.0 the query ends in
        // ?version=1.2.0.
        String fetchUrl = BASE_URL + "?" + "version" + "=" + versionName;

        if (mUpgradeDataManager == null) {
            mUpgradeDataManager = new XBRequest(fetchUrl, this);
        }

        // The URL is set again on every call, so a reused request always carries the current
        // version name.
        mUpgradeDataManager.setUrl(fetchUrl);
        mUpgradeDataManager.get();
    }

    public void cancel() {
        if (mUpgradeDataManager != null) {
            mUpgradeDataManager.cancel();
        }
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum error) {
        // The error kind is not passed on: every error becomes a plain onUpgradeCheckFailed, and
        // nothing is reported while the callback is null.
        if (mCallback != null) {
            mCallback.onUpgradeCheckFailed();
        }
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement jsonObject) {
        // No version comparison happens here, so any payload that parses to non-null data is
        // reported as an upgrade. A parse exception, a null result or hasData == false all give
        // (false, null).
        if (hasData) {
            XBUpgradeData data = null;
            try {
                Gson gson = new Gson();
                data = gson.fromJson(jsonObject, XBUpgradeData.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (data != null) {
                if (mCallback != null) {
                    mCallback.onUpgradeCheckSuccess(true, data);
                }
            } else {
                if (mCallback != null) {
                    mCallback.onUpgradeCheckSuccess(false, null);
                }
            }
        } else {
            if (mCallback != null) {
                mCallback.onUpgradeCheckSuccess(false, null);
            }
        }
    }
}

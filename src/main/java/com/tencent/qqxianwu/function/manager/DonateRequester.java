/*
 * Posts to the donate endpoint and turns its JSON reply into a list of CharityDataModel objects
 * for a DonateCallback. The callback is set through setListener and read only when the reply
 * arrives, so it must be set by then for results to be delivered. A non-zero ret goes to
 * onServerError and a parsed list goes to onSuccess. Transport errors, a null body, missing ret or
 * data keys, and any parse exception go to onFailure.
 */
package com.tencent.qqxianwu.function.manager;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.charity.CharityDataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonateRequester {

    DonateCallback listener;

    public void setListener(DonateCallback listener) {
        this.listener = listener;
    }

    public void requestDonate() {
        String url = ServerUrls.getBaseUrl() + "/api/donate";
        new HttpPostBuilder().url(url).tag("")
                .execute(new JsonCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // With no listener, the reply is dropped without being parsed.
                        if (listener == null) {
                            return;
                        }
                        if (response == null) {
                            listener.onFailure();
                            return;
                        }
                        try {
                            JSONObject jsonObjectRsp = new JSONObject(response);
                            if (jsonObjectRsp.has("ret")) {
                                // Any non-zero ret is passed through unchanged; for example, a
                                // reply of {"ret":5} yields onServerError(5).
                                int iRet = jsonObjectRsp.getInt("ret");
                                if (iRet != 0) {
                                    listener.onServerError(jsonObjectRsp.getInt("ret"));
                                } else if (jsonObjectRsp.has("data")) {
                                    JSONObject jsonObjectData = jsonObjectRsp.getJSONObject("data");
                                    JSONArray jsonArray = jsonObjectData.getJSONArray("list");
                                    if (jsonArray == null) {
                                        listener.onFailure();
                                        return;
                                    }
                                    Gson gson = new Gson();
                                    ArrayList<CharityDataModel> charityDataModels = new ArrayList<>();
                                    // Entries without a type key are skipped, so the list passed
                                    // on can be shorter than data.list or empty, and an empty list
                                    // still counts as success.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        if (object.has("type")) {
                                            CharityDataModel notice = gson.fromJson(object.toString(), CharityDataModel.class);
                                            if (notice != null) {
                                                charityDataModels.add(notice);
                                            }
                                        }
                                    }
                                    listener.onSuccess(charityDataModels);
                                } else {
                                    listener.onFailure();
                                }
                            } else {
                                listener.onFailure();
                            }
                        } catch (Exception e) {
                            listener.onFailure();
                        }
                    }
                });
    }
}

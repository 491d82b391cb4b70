/*
 * Loads the recommendation feed and turns it into one mixed list of model objects for a single
 * listener. The response is read with org.json to check ret and walk data.list, and each element
 * is re-serialised and mapped by Gson to a model class chosen by its type field. The list lives in
 * the items field and is cleared and refilled on each successful load, so the listener receives
 * the same list instance every time.
 */
package com.tencent.qqxianwu.function.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.recommend.RCPersonData;
import com.tencent.qqxianwu.function.manager.data.recommend.RCRecycleData;
import com.tencent.qqxianwu.function.manager.data.recommend.RCTagsData;
import com.tencent.qqxianwu.function.manager.data.recommend.RCThemeData;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class RecommendManager{
    /**
     * Read at response time; if it is null the response is discarded and items is left untouched.
     */
    RecommendCallback listener;
    /**
     * Reused across loads, so a reference passed to onLoaded is cleared and refilled by the next
     * successful load.
     */
    ArrayList<Object> items = new ArrayList<>();

    public void setListener(RecommendCallback listener) {
        this.listener = listener;
    }

    /**
     * 初始化数据
     */
    public void loadRecommend(){
        String url = ServerUrls.getBaseUrl() + "/api/recommend";
        new HttpPostBuilder().url(url).body("").get(new JsonCallback<String>() {
            // A network failure is reported to the listener as onFailed.
            @Override
            public void onFailure(Request request, Exception e) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    if (TextUtils.isEmpty(response)) {
                        listener.onFailed();
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // 校验数据
                            if (jsonObject.has("ret")) {
                                // ret is cast to Integer, so a non-integer ret such as a string
                                // throws ClassCastException, which the catch below turns into
                                // onFailed.
                                if ((Integer) jsonObject.get("ret") != 0) {
                                    listener.onError((Integer) jsonObject.get("ret"));
                                } else {
                                    // ret=0
                                    if (jsonObject.has("data")) {
                                        // data must be an object holding a list array;
                                        // getJSONObject and getJSONArray throw JSONException when
                                        // either is missing or of another type, ending in
                                        // onFailed.
                                        jsonObject = jsonObject.getJSONObject("data");
                                        JSONArray array = jsonObject.getJSONArray("list");
                                        if (array != null) {
                                            Gson gson = new Gson();
                                            // Cleared only after data.list has been read; an
                                            // exception inside the loop leaves items partly
                                            // refilled and reports onFailed.
                                            items.clear();
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject obj = array.getJSONObject(i);
                                                String type = "";
                                                // Elements with no type, an empty type, or a type
                                                // other than the five handled ones are skipped, so
                                                // items can be shorter than the array.
                                                if (obj.has("type")) {
                                                    type = obj.getString("type");
                                                    if (!TextUtils.isEmpty(type)) {
                                                        if (type.equals("banner")) {
                                                            // Each element is turned back into a string and
                                                            // parsed again by Gson into the class for its type,
                                                            // e.g. an element with type "tags" becomes an
                                                            // RCTagsData.
                                                            XWBannerModel BannerModel = gson.fromJson(obj.toString(), XWBannerModel.class);
                                                            items.add(BannerModel);
                                                        } else if (type.equals("tags")) {
                                                            RCTagsData rcTagsData = gson.fromJson(obj.toString(), RCTagsData.class);
                                                            items.add(rcTagsData);
                                                        } else if (type.equals("theme")) {
                                                            RCThemeData rcThemeData = gson.fromJson(obj.toString(), RCThemeData.class);
                                                            items.add(rcThemeData);
                                                        } else if (type.equals("person")) {
                                                            RCPersonData rcPersonData = gson.fromJson(obj.toString(), RCPersonData.class);
                                                            items.add(rcPersonData);
                                                        } else if (type.equals("recycle")) {
                                                            RCRecycleData rcRecycleData = gson.fromJson(obj.toString(), RCRecycleData.class);
                                                            items.add(rcRecycleData);
                                                        }
                                                    }
                                                }
                                            }

                                            // Called even when no element matched, in which case
                                            // the listener receives an empty list.
                                            listener.onLoaded(items);
                                        }
                                    } else {
                                        // ret 0 without a data field is reported as failure, not
                                        // as an empty feed.
                                        listener.onFailed();
                                    }
                                }
                            } else {
                                // A body without ret is also reported as failure.
                                listener.onFailed();
                            }
                        } catch (Exception e) {
                            // Covers malformed JSON, a missing list, non-object elements and Gson
                            // parse errors alike.
                            listener.onFailed();
                        }
                    }
                }
            }
        });
    }
}

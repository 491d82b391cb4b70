/*
 * Sends an empty POST to /api/recycle and hands one banner entry from the reply to a
 * BannerCallback. loadBanner passes any non-null body through parseBanner, which reads ret and the
 * data array with org.json and converts the matching entry with Gson. Nothing is kept between
 * calls.
 */
package com.tencent.qqxianwu.function.manager.recycleapi;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.tencent.qqxianwu.common.api.ServerUrls;
import com.tencent.qqxianwu.common.util.http.JsonCallback;
import com.tencent.qqxianwu.common.util.http.request.HttpPostBuilder;
import com.tencent.qqxianwu.function.manager.data.trade.XWBannerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerLoader {

    public void loadBanner(final BannerCallback callback) {
        String url = ServerUrls.getBaseUrl() + "/api/recycle";
        new HttpPostBuilder().url(url).content("").execute(new JsonCallback<String>() {
            @Override
            public void onResponse(String data) {
                // Neither a null body nor a transport error leads to a callback; otherwise
                // onBannerLoaded runs even when parseBanner returns null.
                if (data != null) {
                    XWBannerModel banner = parseBanner(data);
                    if(callback != null) {
                        callback.onBannerLoaded(banner);
                    }
                }
            }

            @Override
            public void onError(Request request,
                    Exception e) {

            }
        });
    }

    // Returns the last "banner" entry of the data array, null when ret is not 0,
    // and an empty model when the response cannot be read.
    private XWBannerModel parseBanner(String bannerData) {
        XWBannerModel ret = new XWBannerModel();
        try {
            JSONObject jsonObject = new JSONObject(bannerData);
            Object retVal = jsonObject.get("ret");
            // If ret is not an integer this cast throws, and the catch below returns the empty
            // model.
            if ((int)retVal != 0) {
                return null;
            }
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray == null) {
                return null;
            }
            Gson gson = new Gson();
            for (int index=0;index<jsonArray.length();index++) {
                // An entry without a type makes getString throw, which ends the scan and returns
                // whatever banner was found before it.
                JSONObject json = jsonArray.getJSONObject(index);
                String type = json.getString("type");
                if (type == null) {
                    continue;
                }
                if (type.equals("banner")) {
                    ret = gson.fromJson(json.toString(), XWBannerModel.class);
                }
            }
        } catch (JSONException e) {
            return ret;
        } catch (Exception e) {
            return ret;
        }
        return ret;
    }
}

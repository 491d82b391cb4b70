/*
 * Fetches avatar and name entities for a set of xids by POSTing them as JSON, and reports the
 * outcome through an AvatarNameCallback. requestAvatarNames builds the body and sends it on the
 * XBRequest made in the constructor. That request calls back into this object as its listener, and
 * onXWRequestSuccess parses the returned array into entities. Every early exit, empty reply or
 * parse error becomes one onFailure call, so the callback gets either a non-empty list or a
 * failure.
 */
package com.tencent.qqxianwu.business.message;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.function.manager.data.message.XWAvatarNameEntity;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AvatarNameRequest implements XBRequestListener {

    private Context context;

    private AvatarNameCallback callback;

    private Gson gson;

    private XBRequest request;

    private final static String REQUEST_URL = ApiUrls.NAME_AVATAR_URL;

    /**
     * The request is created once here with this instance as its listener, so send and cancel act
     * on the same XBRequest.
     */
    public AvatarNameRequest(Context context, AvatarNameCallback callback) {
        this.context = context;
        this.callback = callback;
        this.gson = new Gson();
        this.request = new XBRequest(REQUEST_URL, this);
    }

    public void requestAvatarNames(Set<String> xidSet) {

        // A null or empty set is reported as a failure at once, without any network call.
        if (null == xidSet || xidSet.size() == 0) {

            notifyFailure();
            return;
        }

        // Example: xids {"a","b"} serialize to {"xids":["a","b"]}; the element order follows the
        // set's iteration order.
        Map<String, Set<String>> map = new HashMap<String, Set<String>>();

        map.put("xids", xidSet);

        String body = gson.toJson(map);

        if (body == null || body.isEmpty()) {

            notifyFailure();
            return;
        }

        request.setBody(body);
        request.send(XBRequestMethodEnum.XW_REQUEST_POST);

    }

    public void cancel() {

        // Cancelling only stops the underlying request; no callback method is invoked here.
        if (request != null) request.cancel();
    }

    /**
     * Both notify helpers accept a null callback, so a request built without one drops its results
     * without error.
     */
    private void notifyFailure() {

        if (callback != null) callback.onFailure();
    }

    private void notifySuccess(ArrayList<XWAvatarNameEntity> entityList) {

        if (callback != null) callback.onSuccess(entityList);
    }

    @Override
    public void onXWRequestError(XBRequest request, XBRequestErrorEnum requestErrorEnum) {

        notifyFailure();
    }

    @Override
    public void onXWRequestSuccess(XBRequest request, boolean hasData, JsonElement jsonElement) {

        try {
            // Only a JSON array is accepted; an object, a primitive or a null reply counts as a
            // failure.
            if (jsonElement == null || !jsonElement.isJsonArray()) {
                notifyFailure();
                return;
            }

            JsonArray array = jsonElement.getAsJsonArray();

            if (array == null || array.size() == 0) {
                notifyFailure();
                return;
            }

            ArrayList<XWAvatarNameEntity> entityList = new ArrayList<>();

            // Each element is parsed as one entity. hasData is not read: a reply without "data"
            // arrives as the whole object and has already failed the array check above.
            Type type = new TypeToken<XWAvatarNameEntity>() {
            }.getType();

            for (JsonElement jsonObject : array) {

                // A JsonSyntaxException from any single element ends the whole parse in the catch
                // block, and entities already parsed are discarded.
                XWAvatarNameEntity entity = gson.fromJson(jsonObject, type);

                entityList.add(entity);
            }

            if (entityList.size() == 0) {

                notifyFailure();
            } else {

                notifySuccess(entityList);
            }
        } catch (JsonSyntaxException e) {

            e.printStackTrace();

            notifyFailure();
        }

    }
}

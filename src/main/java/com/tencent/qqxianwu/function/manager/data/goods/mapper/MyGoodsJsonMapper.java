/*
 * Turns a server response string into a list of goods details. It parses the whole JSON, takes its
 * "data" array and lets Gson bind each element to XWGoodsDetail. One Gson instance is made per
 * mapper and reused by every call.
 */
package com.tencent.qqxianwu.function.manager.data.goods.mapper;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyGoodsJsonMapper {

    private final Gson gson;

    public MyGoodsJsonMapper() {
        gson = new Gson();
    }

    public ArrayList<XWGoodsDetail> transformMyGoods(String responseJson) {
        ArrayList<XWGoodsDetail> result = null;
        try {
            final JsonParser baseElement = new JsonParser();
            // The cast needs the top level to be a JSON object; an array or primitive there throws
            // ClassCastException.
            final JsonObject baseObj = (JsonObject) baseElement.parse(responseJson);
            final JsonArray dataElement = baseObj.getAsJsonArray("data");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // XWGoodsDetail elements rather than generic maps.
            Type typeOfMyGoods = new TypeToken<ArrayList<XWGoodsDetail>>() {
            }.getType();
            result = (ArrayList<XWGoodsDetail>) gson.fromJson(dataElement.toString(), typeOfMyGoods);
        } catch (JsonSyntaxException e) {
            // Syntax errors reach the caller unchanged.
            throw e;
        }
        return result;
    }
}

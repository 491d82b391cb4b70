package com.tencent.qqxianwu.function.manager.data.goods.mapper;

import com.google.gson.JsonSyntaxException;
import com.google.gson.e;
import com.google.gson.i;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.b.a;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyGoodsJsonMapper {

    private final e gson;

    public MyGoodsJsonMapper() {
        gson = new e();
    }

    /**
     * Expects a JSON object with a "data" member and deserializes that member as a list of goods.
     */
    public ArrayList<XWGoodsDetail> transformMyGoods(String responseJson) {
        ArrayList<XWGoodsDetail> result = null;
        try {
            final o baseElement = new o();
            final n baseObj = (n) baseElement.a(responseJson);
            final i dataElement = baseObj.c("data");
            // The empty braces make an anonymous subclass, so the ArrayList<XWGoodsDetail> type
            // argument survives erasure.
            Type typeOfMyGoods = new a<ArrayList<XWGoodsDetail>>() {
            }.getType();
            result = (ArrayList<XWGoodsDetail>) gson.a(dataElement.toString(), typeOfMyGoods);
        } catch (JsonSyntaxException e) {
            // Syntax errors go to the caller, so a value is returned only after a full parse.
            throw e;
        }
        return result;
    }
}

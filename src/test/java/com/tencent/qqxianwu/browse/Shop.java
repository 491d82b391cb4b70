/*
 * Test helper shared by the browse tests. publish posts a goods record to the backend's
 * /api/goods/basic endpoint as whichever user BackendRule last logged in and waits until a gid or
 * an error text comes back. texts flattens a view tree into its visible, non-empty texts. Tests
 * match on the values publish fills in, such as the description "desc of " + title and the
 * location "广东 - 深圳 - 南山".
 */
package com.tencent.qqxianwu.browse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.qqxianwu.common.api.ApiUrls;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic;
import com.tencent.qqxianwu.function.manager.data.goods.XWLocation;
import com.tencent.qqxianwu.function.net.base.XBRequest;
import com.tencent.qqxianwu.function.net.base.XBRequestErrorEnum;
import com.tencent.qqxianwu.function.net.base.XBRequestListener;
import com.tencent.qqxianwu.function.net.base.XBRequestMethodEnum;
import com.tencent.qqxianwu.testsupport.BackendRule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Puts goods on sale the way the publish screen's last step does: the logged-in user posts them. */
final class Shop {

    /** The texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        // Depth-first, parent before children: a hidden view (INVISIBLE or GONE) drops its whole
        // subtree, and empty TextViews add nothing. For example, a row holding a title and a GONE
        // price yields just [title]. The list is a new ArrayList, so callers may add to it.
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * price also names the image URL, so two goods with the same price share one image link;
     * classify is stored as given.
     */
    static String publish(String title, int price, int classify) {
        XWGoodsBasic goods = new XWGoodsBasic();
        goods.title = title;
        goods.desc = "desc of " + title;
        goods.price = price;
        goods.classify = classify;
        goods.image = new ArrayList<>();
        goods.image.add("http://images.example/" + price + ".jpg");
        goods.location = new XWLocation();
        goods.location.z = "广东 - 深圳 - 南山";
        // A one-element array lets the anonymous listener hand back the gid; it stays null until a
        // callback runs, which is the condition await waits on.
        final String[] gid = new String[1];
        XBRequest request = new XBRequest(ApiUrls.BASE_URL + "/api/goods/basic", new XBRequestListener() {
            @Override
            public void onXWRequestSuccess(XBRequest r, boolean cache, JsonElement data) {
                gid[0] = data.getAsJsonObject().get("gid").getAsString();
            }

            @Override
            public void onXWRequestError(XBRequest r, XBRequestErrorEnum error) {
                // The error path writes a non-null text, so the wait ends and the caller gets
                // "error ..." in place of a gid; later store lookups with it then fail.
                gid[0] = "error " + error;
            }
        });
        // The body is the Gson form of XWGoodsBasic, so the field names of that class are what the
        // backend receives.
        request.setBody(new Gson().toJson(goods));
        request.send(XBRequestMethodEnum.XW_REQUEST_POST);
        BackendRule.await(() -> gid[0] != null);
        return gid[0];
    }
}

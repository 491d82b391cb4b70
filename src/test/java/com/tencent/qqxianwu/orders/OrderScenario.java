package com.tencent.qqxianwu.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.pay.PayOrderListener;
import com.tencent.qqxianwu.common.util.pay.WxPayHelper;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.AddressCallback;
import com.tencent.qqxianwu.function.manager.AddressManager;
import com.tencent.qqxianwu.function.manager.data.address.AddAddressModel;
import com.tencent.qqxianwu.function.manager.data.address.AddressModel;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * A seller, a buyer, one goods item on sale and the order the buyer places on it through the
 * app (address and order posted by AddressManager and WxPayHelper); helpers to act as either
 * party, start screens and read or click what they show.
 */
class OrderScenario {

    final BackendRule server;
    final String seller;
    final String buyer;
    final String gid;
    String oid;

    OrderScenario(BackendRule server) {
        this.server = server;
        seller = server.login("卖家");
        buyer = server.login("买家");
        JsonObject goods = new JsonObject();
        goods.addProperty("title", "旧台灯");
        goods.addProperty("price", 100);
        goods.addProperty("postage", 8);
        JsonArray image = new JsonArray();
        image.add("http://img.goods-app.example/lamp.jpg");
        goods.add("image", image);
        goods.add("creator", server.backend.store.get("users", seller).deepCopy());
        goods.addProperty("status", 0);
        goods.addProperty("create_time", 1L);
        gid = server.backend.store.insert("goods", "gid", goods);
    }

    /** As the buyer: adds an address and places the order; the order stays unpaid. */
    OrderScenario placeOrder() {
        actAs(buyer);
        final AddressModel[] address = new AddressModel[1];
        AddAddressModel add = new AddAddressModel();
        add.setName("张三");
        add.setPhone("13800000000");
        add.setArea("广东 深圳");
        add.setAddr("科技园1号");
        new AddressManager().addAddress(add, new AddressCallback() {
            @Override
            public void onAddress(AddressModel a) {
                address[0] = a;
            }

            @Override
            public void onAddressList(ArrayList<AddressModel> list) {
            }
        });
        BackendRule.await(() -> address[0] != null);
        final String[] placed = new String[1];
        new WxPayHelper(context()).placeOrder(gid, address[0].getAid(), new PayOrderListener() {
            @Override
            public void onSuccess(String orderId) {
                placed[0] = orderId;
            }

            @Override
            public void onFailure() {
            }
        });
        BackendRule.await(() -> placed[0] != null);
        oid = placed[0];
        return this;
    }

    /** The payment arrives at the server from the payment provider, outside the app. */
    OrderScenario paid() {
        order().addProperty("status", 2030);
        return this;
    }

    JsonObject order() {
        return server.backend.store.get("orders", oid);
    }

    int status() {
        return order().get("status").getAsInt();
    }

    void awaitStatus(int status) {
        BackendRule.await(() -> status() == status);
    }

    /** Logs the app in as an existing user of the store. */
    void actAs(String xid) {
        CacheManager cache = CacheManager.get(context());
        cache.put("kUserInfo", Backend.GSON.fromJson(server.backend.store.get("users", xid), LoginUserInfo.class));
        cache.put("kCookieInfo", server.backend.newSession(xid));
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(context(), type)).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Destroys the screens a test started, so their receivers do not outlive it. */
    static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Starts the screen the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(type, intent);
    }

    /** Texts of all TextViews under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The view showing exactly this text, at any depth. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        withText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Presses the positive button of the confirm dialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_dialog_positive).performClick();
    }

    /** The content of the popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}

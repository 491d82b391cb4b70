package zz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qqxianwu.testsupport.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Throwaway smoke test (h11): starts every screen and records crashes. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SmokeTest {

    static final String OUT = System.getenv("SMOKE_OUT") != null ? System.getenv("SMOKE_OUT") : "/tmp/h11/smoke.txt";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> params() throws Exception {
        List<Object[]> out = new ArrayList<>();
        if (System.getenv("SMOKE_RUN") == null) {
            out.add(new Object[]{"NONE"});
            return out;
        }
        String only = System.getenv("SMOKE_ONLY");
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"").matcher(manifest);
        while (m.find()) {
            out.add(new Object[]{m.group(1)});
        }
        for (String t : new String[]{"RECOMMEND", "TRADE", "RECOVER", "DONATE", "PROFILE"}) {
            out.add(new Object[]{"TAB:" + t});
        }
        if (only != null) {
            List<Object[]> f = new ArrayList<>();
            for (Object[] o : out) {
                for (String s : only.split(",")) {
                    if (((String) o[0]).endsWith(s)) {
                        f.add(o);
                    }
                }
            }
            return f;
        }
        return out;
    }

    @Rule
    public BackendRule server = new BackendRule();

    private final String name;
    String seller, buyer, sellerCookie, buyerCookie, gid, aid, oid, rid, paidOid, tradeNo, recycleOid;
    JsonObject product, inquiry, region, trade;
    final List<String> bgErrors = new ArrayList<>();
    String status = "";
    int clicked;

    public SmokeTest(String name) {
        this.name = name;
    }

    @Test
    public void smoke() throws Exception {
        if (name.equals("NONE")) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            synchronized (bgErrors) {
                bgErrors.add(describe(e) + " [thread " + t.getName() + "]");
            }
            trace(name + "-bg", e);
        });
        try {
            seed();
        } catch (Throwable t) {
            record("SEED " + name, t);
        }
        try {
            if (name.startsWith("TAB:")) {
                tab(name.substring(4));
            } else {
                run(name);
            }
            line(name + " OK" + status);
        } catch (Throwable t) {
            record(name, t);
        }
        synchronized (bgErrors) {
            for (String s : bgErrors) {
                line(name + " BG " + s);
            }
        }
    }

    // ---------- seeding ----------

    JsonElement http(String method, String path, String cookie, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.backend.port() + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod(method);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                b.write(buf, 0, n);
            }
        }
        JsonObject o = JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
        if (o.has("ret") && o.get("ret").getAsInt() != 0 || o.has("code") && o.get("code").getAsInt() != 0 && o.get("code").getAsInt() != 200) {
            throw new IllegalStateException(path + " -> " + o);
        }
        return o.get("data");
    }

    void seed() throws Exception {
        seller = server.login("卖家");
        sellerCookie = server.backend.newSession(seller);
        server.backend.store.get("users", seller).addProperty("phone", "13900000000");
        JsonObject goods = new JsonObject();
        goods.addProperty("title", "旧台灯");
        goods.addProperty("desc", "九成新台灯");
        goods.addProperty("price", 100);
        goods.addProperty("origin_price", 200);
        goods.addProperty("postage", 8);
        goods.addProperty("classify", 101);
        JsonArray image = new JsonArray();
        image.add("http://images.example/lamp.jpg");
        goods.add("image", image);
        JsonObject loc = new JsonObject();
        loc.addProperty("z", "广东 - 深圳 - 南山");
        goods.add("location", loc);
        gid = http("POST", "/api/goods/basic", sellerCookie, goods.toString()).getAsJsonObject().get("gid").getAsString();
        String gid2 = http("POST", "/api/goods/basic", sellerCookie, goods.toString()).getAsJsonObject().get("gid").getAsString();
        buyer = server.login("买家");
        buyerCookie = server.backend.newSession(buyer);
        server.backend.store.get("users", buyer).addProperty("phone", "13800138000");
        JsonObject addr = new JsonObject();
        addr.addProperty("name", "张三");
        addr.addProperty("phone", "13800000000");
        addr.addProperty("area", "广东 深圳");
        addr.addProperty("addr", "科技园1号");
        aid = http("POST", "/api/user/comm_info", buyerCookie, addr.toString()).getAsJsonObject().get("aid").getAsString();
        JsonObject buy = new JsonObject();
        buy.addProperty("gid", gid);
        buy.addProperty("aid", aid);
        oid = http("POST", "/api/order/buy", buyerCookie, buy.toString()).getAsJsonObject().get("oid").getAsString();
        buy.addProperty("gid", gid2);
        paidOid = http("POST", "/api/order/buy", buyerCookie, buy.toString()).getAsJsonObject().get("oid").getAsString();
        server.backend.store.get("orders", paidOid).addProperty("status", 2030);
        JsonObject refund = new JsonObject();
        refund.addProperty("op", "APPLY_REFUND");
        refund.addProperty("money", 50);
        refund.addProperty("reason", "不想要了");
        refund.addProperty("desc", "不想要了");
        refund.add("image", new JsonArray());
        rid = http("POST", "/api/order/buy/" + paidOid, buyerCookie, refund.toString()).getAsJsonObject().get("refund_id").getAsString();
        // trade-in
        product = http("GET", "/api/recycle/product/101", buyerCookie, null).getAsJsonObject();
        JsonObject props = http("GET", "/api/recycle/product/101/property", buyerCookie, null).getAsJsonObject();
        JsonArray ids = new JsonArray();
        for (JsonElement p : props.getAsJsonArray("properties")) {
            for (JsonElement v : p.getAsJsonObject().getAsJsonArray("values")) {
                if (java.util.Arrays.asList("32G", "银色", "外观完好", "显示正常", "触摸正常", "网络正常", "拍照正常").contains(v.getAsJsonObject().get("name").getAsString())) {
                    ids.add(v.getAsJsonObject().get("id"));
                }
            }
        }
        JsonObject inq = new JsonObject();
        inq.addProperty("productId", 101);
        inq.add("pricePropertyValueIds", ids);
        inquiry = http("POST", "/api/recycle/inquiry", buyerCookie, inq.toString()).getAsJsonObject();
        for (JsonElement r : http("GET", "/api/recycle/region", buyerCookie, null).getAsJsonArray()) {
            if (r.getAsJsonObject().get("name").getAsString().equals("北京")) {
                region = r.getAsJsonObject();
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("contact", "张三");
        order.addProperty("mobile", "13800138000");
        order.addProperty("pickUpType", 1);
        order.addProperty("regionId", region.get("id").getAsString());
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("inquiryKey", inquiry.get("key").getAsString());
        items.add(item);
        order.add("items", items);
        trade = http("POST", "/api/recycle/order", buyerCookie, order.toString()).getAsJsonObject();
        tradeNo = trade.get("tradeNo").getAsString();
        recycleOid = trade.getAsJsonArray("tradeItems").get(0).getAsJsonObject().getAsJsonObject("cooperationInfo").get("sourceOrderNo").getAsString();
    }

    Parcelable parcel(JsonElement json, String cls) throws Exception {
        return (Parcelable) Backend.GSON.fromJson(json, Class.forName(cls));
    }

    String image() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smoke.jpg");
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getAbsolutePath();
    }

    void asSeller() {
        login(seller);
    }

    void login(String xid) {
        // reuse BackendRule.login's writes for an existing user
        com.tencent.qqxianwu.common.util.storage.CacheManager cache = com.tencent.qqxianwu.common.util.storage.CacheManager.get(RuntimeEnvironment.getApplication());
        cache.put("kUserInfo", Backend.GSON.fromJson(server.backend.store.get("users", xid),
                com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo.class));
        cache.put("kCookieInfo", server.backend.newSession(xid));
    }

    // ---------- screens ----------

    Intent intentFor(String cls) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent i = new Intent(ctx, Class.forName(cls));
        String s = cls.substring(cls.lastIndexOf('.') + 1);
        switch (s) {
            case "CropPhotoActivity": i.putExtra("camera_path", image()); break;
            case "GoodsDetailActivity": i.putExtra("gid", gid); break;
            case "GoodsMessageActivity": i.putExtra("extra_type", 1); i.putExtra("extra_peer", "sys_comment"); break;
            case "SystemMessageActivity": i.putExtra("peer", "sys_event"); break;
            case "DispatchGoodsActivity": asSeller(); i.putExtra("name", "张三"); i.putExtra("phone", "13800000000");
                i.putExtra("address", "广东 深圳 科技园1号"); i.putExtra("oid", paidOid); i.putExtra("buyer", buyer); break;
            case "EditGoodsPriceActivity": asSeller(); i.putExtra("oid", oid); i.putExtra("buyer", buyer); break;
            case "FeedbackActivity": {
                JsonElement list = http("GET", "/api/order/buy", buyerCookie, null);
                JsonElement first = list.isJsonObject() ? list.getAsJsonObject().getAsJsonArray("list").get(0) : list.getAsJsonArray().get(0);
                i.putExtra("data", parcel(first, "com.tencent.qqxianwu.function.manager.data.tradein.TradeOrderListDataModel"));
                break;
            }
            case "ProcessRefundActivity": i.putExtra("oid", paidOid); i.putExtra("flag", true); i.putExtra("rid", rid);
                i.putExtra("name", "张三"); i.putExtra("phone", "13800000000"); i.putExtra("address", "广东 深圳 科技园1号"); break;
            case "RefundActivity": i.putExtra("price", 100); i.putExtra("status", 2030); i.putExtra("oid", paidOid);
                i.putExtra("seller", "卖家"); i.putExtra("postage", 8); break;
            case "SubmitProofActivity": i.putExtra("oid", paidOid); break;
            case "XBTradeOrderDetailActivity": i.putExtra("oid", paidOid); break;
            case "AddressListActivity": i.putExtra("flag", true); break;
            case "PayInfoConfirmActivity": {
                com.tencent.qqxianwu.function.manager.data.goods.XWChatGoodsInfo info = new com.tencent.qqxianwu.function.manager.data.goods.XWChatGoodsInfo();
                info.price = 100; info.postage = 8; info.gid = gid; info.title = "旧台灯"; info.pic = "http://images.example/lamp.jpg";
                info.seller = seller; info.buyer = buyer; info.oid = oid;
                i.putExtra("info", info); i.putExtra("oid", oid); break;
            }
            case "RefuseReasonActivity": asSeller(); i.putExtra("oid", paidOid); i.putExtra("buyer", buyer); i.putExtra("status", 2050); break;
            case "EditGenderActivity": i.putExtra("extra_gender", 1); break;
            case "EditHeadPhotoActivity": i.putExtra("head_path", image()); break;
            case "EditNickNameActivity": i.putExtra("extra_type", 1); break;
            case "AllJudgeActivity": i.putExtra("xid", seller); break;
            case "ReceivedJudgeActivity": i.putExtra("oid", paidOid); break;
            case "MyPublishRefactorActivity": asSeller(); i.putExtra("status", "0"); break;
            case "ChangeTreatmentActivity": i.putExtra("index", 0); break;
            case "MyPublishOutActivity": asSeller(); i.putExtra("index", 1); break;
            case "MyRecycleActivity": i.putExtra("status", "0"); break;
            case "SettingWebActivity": i.putExtra("extra_url", "http://help.example/faq"); i.putExtra("extra_title", "帮助"); break;
            case "TradeInActivity": i.putExtra("status", "0"); break;
            case "UserPageActivity": i.putExtra("xid", seller); break;
            case "BrowserPhotoBeforePublishActivity": {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(image());
                i.putExtra("current_item", 0); i.putExtra("photos", photos); i.putExtra("show_select_main", true); break;
            }
            case "PublishActivity": break;
            case "PublishPreviewActivity": i.putExtra("goods", parcel(server.backend.store.get("goods", gid), "com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic")); break;
            case "PublishPriceActivity": i.putExtra("extra_price_value", 100); i.putExtra("extra_origin_value", 200); i.putExtra("extra_postage_value", 8); break;
            case "PublishFinishRecycleActivity": i.putExtra("classify", 1); i.putExtra("brand", 1); i.putExtra("gid", gid); break;
            case "PublishShareActivity": i.putExtra("gid", gid); i.putExtra("pic", "http://images.example/lamp.jpg"); break;
            case "PublishSkillActivity": i.putExtra("extra", 0); break;
            case "PublishTradeActivity": asSeller(); i.putExtra("GoodsInfo", parcel(server.backend.store.get("goods", gid), "com.tencent.qqxianwu.function.manager.data.goods.XWGoodsBasic")); i.putExtra("way", 1); break;
            case "AHSOrderDetailActivity": i.putExtra("oid", recycleOid); break;
            case "AHSOrderSuccessViaDeliveryActivity": i.putExtra("order", parcel(trade, "com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade")); break;
            case "AHSOrderSuccessViaOfflineActivity": i.putExtra("order", parcel(trade, "com.tencent.qqxianwu.function.manager.data.recycle.order.RecycleTrade")); i.putExtra("type", 2); break;
            case "AHSViaPostInfoActivity":
            case "RecycleTypeChoiceActivity":
            case "RecycleAddressInfoActivity":
                i.putExtra("region", parcel(region, "com.tencent.qqxianwu.function.manager.data.recycle.region.Region"));
                // fall through
            case "EstimateResultActivity":
            case "RecycleChoseCityActivity":
                i.putExtra("inquiry", parcel(inquiry, "com.tencent.qqxianwu.function.manager.data.recycle.inquiry.InquiryPriceResult"));
                // fall through
            case "EstimateProcessActivity":
                i.putExtra("product", parcel(product, "com.tencent.qqxianwu.function.manager.data.recycle.manufacturer.AHSProductSearchResult"));
                break;
            case "AddExpressNoActivity": i.putExtra("tradeNo", tradeNo); i.putExtra("oid", recycleOid); break;
            case "BrandModelChoiceActivity": i.putExtra("id", "1"); i.putExtra("name", "手机"); break;
            case "RecycleChoiceCouponEventActivity": i.putExtra("data", parcel(http("GET", "/api/user/coupon_and_event", buyerCookie, null), "com.tencent.qqxianwu.function.manager.data.discount.CouponAndEventModel")); break;
            case "RecycleVisitAddressActivity": i.putExtra("address", "朝阳路1号"); i.putExtra("area", "朝阳区"); i.putExtra("city", parcel(region, "com.tencent.qqxianwu.function.manager.data.recycle.region.Region")); break;
            case "ReviewExpressNoInfoActivity": i.putExtra("name", "顺丰"); i.putExtra("number", "SF123"); break;
            case "UserInfoInputActivity": i.putExtra("name", "张三"); break;
            case "VerifyPhoneNumberInputActivity": i.putExtra("phone", "13800138000"); break;
            case "RecycleEventListActivity": i.putParcelableArrayListExtra("eventData", new ArrayList<Parcelable>()); break;
            case "AHSReportResultActivity": i.putExtra("tradeNo", tradeNo); break;
            case "SearchResultActivity": i.putExtra("search_key", "台灯"); break;
            case "WBShareActivity": i.putExtra("extra_url", "http://share.example/" + gid); i.putExtra("extra_gid", gid); i.putExtra("extra_pic", "http://images.example/lamp.jpg"); break;
            case "VerifyPhoneNumberActivity": i.putExtra("phone", "13800138000"); break;
            case "DisplayUrlWebViewActivity": i.putExtra("url", "http://help.example/faq"); break;
            case "WebViewCommonActivity": i.putExtra("url", "http://help.example/faq"); i.putExtra("title", "帮助"); break;
            case "XWChatActivity": i.putExtra("peerID", seller); i.putExtra("userName", "卖家"); i.putExtra("gid", gid); break;
            case "XWChatDisplayMapActivity": i.putExtra("des", "科技园"); i.putExtra("lat", 22.5); i.putExtra("lng", 113.9); break;
            case "XWChatDisplayOrgPicActivity": i.putExtra("filePath", image()); break;
            case "XWChatMoreActivity": i.putExtra("peerID", seller); break;
            case "XWChatPhotoPreviewActivity": i.putExtra("photo_url", image()); break;
            case "PhotoPagerActivity": {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(image());
                i.putExtra("current_item", 0); i.putExtra("photos", photos); i.putExtra("show_delete", true); break;
            }
            case "PhotoPickerActivity": i.putExtra("is_show_camera", true); i.putExtra("select_mode", 1); i.putExtra("max_num", 9); break;
            default: break;
        }
        return i;
    }

    void idle() throws InterruptedException {
        for (int k = 0; k < 15; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    ActivityController<? extends Activity> start(Intent i) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, i);
        ac.create().start().postCreate(null).resume().visible();
        idle();
        return ac;
    }

    void run(String cls) throws Exception {
        ActivityController<? extends Activity> ac = start(intentFor(cls));
        Activity a = ac.get();
        List<String> fails = new ArrayList<>();
        if (System.getenv("SMOKE_CLICK") != null && a.getWindow() != null && !a.isFinishing()) {
            clickAll(a.getWindow().getDecorView(), fails, 0);
        }
        for (String f : fails) {
            line(name + " CLICK " + f);
        }
        status = (a.isFinishing() ? " (finished itself)" : "") + " clicks=" + clicked;
        ac.pause().stop().destroy();
    }

    void tab(String tag) throws Exception {
        ActivityController<? extends Activity> ac = start(new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.tencent.qqxianwu.business.MainContentActivity")));
        FragmentActivity a = (FragmentActivity) ac.get();
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null) {
            throw new IllegalStateException("no fragment view for " + tag + " current=" + ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        }
        List<String> fails = new ArrayList<>();
        clickAll(f.getView(), fails, 0);
        for (String s : fails) {
            line(name + " CLICK " + s);
        }
        status = " clicks=" + clicked;
    }

    void clickAll(View root, List<String> fails, int depth) throws Exception {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            String id = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : safeName(v);
            try {
                clicked++;
                if (v instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) v;
                    id = "item0 of " + id;
                    if (av.getAdapter() != null && av.getAdapter().getCount() > 0 && av.getChildCount() > 0) {
                        int pos = av.getFirstVisiblePosition();
                        av.performItemClick(av.getChildAt(0), pos, av.getAdapter().getItemId(pos));
                    }
                } else {
                    v.performClick();
                }
                idle();
            } catch (Throwable t) {
                fails.add(id + " -> " + describe(t));
                trace(name + "-click-" + id, t);
            }
        }
    }

    static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners() && v.isClickable()) {
            out.add(v);
        }
        if (v instanceof android.widget.AdapterView) {
            out.add(v);
        }
        if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView)) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                collect(((ViewGroup) v).getChildAt(k), out);
            }
        }
    }

    // ---------- recording ----------

    static String describe(Throwable t) {
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        String frame = "?";
        for (StackTraceElement e : root.getStackTrace()) {
            String c = e.getClassName();
            if ((c.startsWith("com.tencent") || c.startsWith("netinfo")) && !c.startsWith("com.tencent.qqxianwu.testsupport")) {
                frame = e.toString();
                break;
            }
        }
        return root.getClass().getName() + ": " + String.valueOf(root.getMessage()).replace('\n', ' ') + " @ " + frame;
    }

    void record(String what, Throwable t) {
        line(what + " CRASH " + describe(t));
        trace(what, t);
    }

    static void trace(String what, Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        try {
            new File("/tmp/h11/traces").mkdirs();
            Files.write(Paths.get("/tmp/h11/traces/" + what.replaceAll("[^A-Za-z0-9_.-]", "_") + ".txt"), sw.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    static synchronized void line(String s) {
        try {
            Files.write(Paths.get(OUT), (s + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (Exception ignored) {
        }
    }
}

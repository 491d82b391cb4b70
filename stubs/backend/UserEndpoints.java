package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the app server's account endpoints: login (sets the session cookie), the profile
 * home and basic info, names and avatars, addresses, phone verification, IM and upload
 * signatures, feedback, launch reports, the version check and coupons. Users are rows of table
 * "users" keyed by xid.
 */
public class UserEndpoints implements Endpoints {

    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        b.post("/access/login", c -> {
            JsonObject req = c.jsonObject();
            String type = Rows.str(req, "type");
            String id = "wx".equals(type) ? Rows.str(req, "code") : Rows.str(req, "uin");
            if (id == null || id.isEmpty()) {
                throw new ApiError(-1003, "login failed");
            }
            String key = type + ":" + id;
            List<JsonObject> found = c.store.where("users", u -> key.equals(Rows.str(u, "login_key")));
            JsonObject user;
            if (found.isEmpty()) {
                user = new JsonObject();
                user.addProperty("login_key", key);
                c.store.insert("users", "xid", user);
                user.addProperty("name", "用户" + Rows.str(user, "xid"));
                user.addProperty("avatar", "");
                user.addProperty("phone", "");
                user.addProperty("city", "");
                user.addProperty("gender", 0);
            } else {
                user = found.get(0);
            }
            c.setCookie(c.backend.newSession(Rows.str(user, "xid")));
            return loginInfo(user);
        });
        b.get("/api/user/basic", c -> loginInfo(Rows.need(c.store, "users", c.requireUser())));
        b.put("/api/user/basic", c -> {
            JsonObject user = Rows.need(c.store, "users", c.requireUser());
            for (String f : new String[]{"name", "avatar", "city", "gender", "phone"}) {
                if (c.jsonObject().has(f)) {
                    user.add(f, c.jsonObject().get(f));
                }
            }
            return loginInfo(user);
        });
        b.get("/api/user/home", c -> {
            String xid = c.requireUser();
            JsonObject home = OrderEndpoints.estimateSummary(c.store, xid);
            home.remove("list");
            home.addProperty("order_in_buy_num", OrderEndpoints.inProgress(c.store, "buyer", xid));
            home.addProperty("order_in_sell_num", OrderEndpoints.inProgress(c.store, "seller", xid));
            home.addProperty("order_in_recycle_num", c.store.where("recycle_orders", o -> xid.equals(Rows.str(o, "xid"))
                    && Rows.num(o, "status") < 0x10000).size());
            return home;
        });
        b.post("/api/person/name_and_avatar", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement xid : c.jsonObject().getAsJsonArray("xids")) {
                if (c.store.get("users", xid.getAsString()) != null) {
                    list.add(Rows.person(c.store, xid.getAsString()));
                }
            }
            return list;
        });
        b.any("/api/person/name_and_avatar/{xid}", c -> {
            JsonObject p = Rows.person(c.store, Rows.str(Rows.need(c.store, "users", c.path("xid")), "xid"));
            p.addProperty("home_prefix", "xb://xid/");
            return p;
        });

        b.get("/api/user/comm_info", c -> {
            String xid = c.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject a : c.store.where("addresses", a -> xid.equals(Rows.str(a, "xid")))) {
                list.add(GoodsEndpoints.copy(a, "aid", "name", "phone", "area", "addr"));
            }
            return list;
        });
        b.post("/api/user/comm_info", c -> {
            String xid = c.requireUser();
            JsonObject a = GoodsEndpoints.copy(c.jsonObject(), "name", "phone", "area", "addr");
            a.addProperty("xid", xid);
            c.store.insert("addresses", "aid", a);
            return GoodsEndpoints.copy(a, "aid", "name", "phone", "area", "addr");
        });
        b.put("/api/user/comm_info/{aid}", c -> {
            JsonObject a = ownAddress(c);
            JsonObject body = c.jsonObject();
            for (String f : new String[]{"name", "phone", "area", "addr"}) {
                if (body.has(f)) {
                    a.add(f, body.get(f));
                }
            }
            return null;
        });
        b.delete("/api/user/comm_info/{aid}", c -> {
            ownAddress(c);
            c.store.remove("addresses", c.path("aid"));
            return null;
        });

        b.post("/api/user/verify_phone", c -> {
            String xid = c.requireUser();
            String phone = Rows.str(c.jsonObject(), "phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new ApiError(-3, "bad phone");
            }
            JsonObject row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            row.addProperty("time", Rows.now());
            c.store.put("verify_codes", xid, row);
            // The code only goes to the backend's console, and no message is sent to the phone. A
            // tester reads it there and must send the PUT below within 600 seconds.
            System.out.println("backend: verification code for " + phone + ": " + Rows.str(row, "code"));
            return null;
        });
        b.put("/api/user/verify_phone", c -> {
            String xid = c.requireUser();
            JsonObject req = c.jsonObject();
            JsonObject sent = c.store.get("verify_codes", xid);
            if (sent == null || !Rows.str(sent, "phone").equals(Rows.str(req, "phone"))) {
                throw new ApiError(-4001, "not verified");
            }
            if (Rows.now() - sent.get("time").getAsLong() > 600) {
                throw new ApiError(-4003, "code expired");
            }
            if (!Rows.str(sent, "code").equals(Rows.str(req, "code"))) {
                throw new ApiError(-4002, "wrong code");
            }
            c.store.remove("verify_codes", xid);
            c.store.get("users", xid).addProperty("phone", Rows.str(req, "phone"));
            return null;
        });

        b.get("/api/im/sig", c -> sig(c, "im"));
        b.get("/api/file/image/sig", c -> sig(c, "image"));
        b.get("/api/file/voice/sig", c -> sig(c, "voice"));

        b.post("/api/interact/feedback", c -> {
            JsonObject row = c.jsonObject();
            if (Rows.str(row, "content") == null || Rows.str(row, "content").isEmpty()) {
                throw new ApiError(-3, "content missing");
            }
            row.addProperty("xid", c.user());
            row.addProperty("create_time", Rows.now());
            c.store.insert("feedback", "id", row);
            return null;
        });
        b.post("/api/static/launch", c -> {
            JsonObject row = c.jsonObject();
            row.addProperty("time", Rows.now());
            c.store.insert("launches", "id", row);
            return null;
        });
        b.get("/api/static/version/android", c -> {
            String mine = c.query("version", "0");
            JsonObject newest = null;
            for (JsonObject v : c.store.all("app_versions")) {
                if (compareVersions(Rows.str(v, "version"), newest == null ? mine : Rows.str(newest, "version")) > 0) {
                    newest = v;
                }
            }
            return newest;
        });

        b.any("/api/user/coupon", c -> coupons(c));
        b.any("/api/user/coupon_stat", c -> {
            int count = 0;
            for (JsonElement coupon : coupons(c)) {
                count += Rows.num(coupon.getAsJsonObject(), "status") == 0 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return data;
        });
        b.any("/api/user/coupon_and_event", c -> {
            JsonArray usable = new JsonArray();
            for (JsonElement coupon : coupons(c)) {
                if (Rows.num(coupon.getAsJsonObject(), "status") == 0) {
                    usable.add(coupon);
                }
            }
            List<JsonObject> events = c.store.all("events");
            JsonObject count = new JsonObject();
            count.addProperty("coupon_meet", usable.size());
            count.addProperty("coupon_all", coupons(c).size());
            count.addProperty("event_meet", events.size());
            count.addProperty("event_all", events.size());
            JsonObject data = new JsonObject();
            data.add("count", count);
            data.add("coupon", usable);
            data.add("event", Rows.array(events));
            return data;
        });
        b.any("/api/recycle/event", c -> Rows.array(c.store.all("recycle_events")));
        b.any("/api/static/coupon/person", c -> Rows.array(c.store.all("coupon_activities")));
    }

    static JsonObject loginInfo(JsonObject user) {
        return GoodsEndpoints.copy(user, "xid", "name", "avatar", "phone", "city", "gender");
    }

    private static JsonObject ownAddress(Call c) {
        JsonObject a = Rows.need(c.store, "addresses", c.path("aid"));
        if (!c.requireUser().equals(Rows.str(a, "xid"))) {
            throw new ApiError(-8, "not the owner");
        }
        return a;
    }

    /** A signature for the IM or upload stand-ins, valid for the logged-in user. */
    private Object sig(Call c, String kind) {
        JsonObject data = new JsonObject();
        data.addProperty("sig", kind + "-" + c.requireUser() + "-" + Long.toHexString(random.nextLong()));
        data.addProperty("expire", Rows.now() + 30 * 24 * 3600);
        return data;
    }

    /** The caller's coupons (table "coupons", field xid); status 2 once expire_at has passed. */
    private static JsonArray coupons(Call c) {
        String xid = c.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject coupon : c.store.where("coupons", r -> xid.equals(Rows.str(r, "xid")))) {
            if (Rows.num(coupon, "status") == 0 && coupon.has("expire_at") && coupon.get("expire_at").getAsLong() < Rows.now()) {
                coupon.addProperty("status", 2);
            }
            list.add(coupon);
        }
        return list;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}

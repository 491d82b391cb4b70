/*
 * Serves trade-in catalogue, estimate and order requests from the Backend's Store, which register
 * seeds on each call, resetting the answer-id counter to 1000. Most handlers go through ahs, which
 * wraps the returned data under code 200 or turns an ApiError into its code and message, while the
 * recycled count and the user's order list build their replies themselves. inquire estimates by
 * multiplying the product's base price by each chosen answer's percent over 100 and stores the
 * result as an inquiry row, and placeOrder needs that row's key for each item it orders. Orders
 * start at COMMIT, operate moves them to ORDER_FAILED or WAIT_RECEIVE, and inspect moves them to
 * ORDER_SUCCESS or CHECK_FAILED, setting the report and payAmount.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the app server's trade-in (recycle) endpoints, part of the backend stand-in. It holds
 * the catalogue (categories, brands, products with their inquiry questions and variants), the cities
 * with their districts and metro lines, and the cancel reasons; it computes estimates from the
 * answers given, stores the orders placed and moves them through their states. Trade-in replies use
 * the {"code":200,"data":...} layout; the recycled count and my trade-in order list use theirs.
 * Order states are the AHSOrderStatus bits; pick-up types the PickUpTypeEnum bits.
 */
public class RecycleEndpoints implements Endpoints {

    static final int OK = 200;
    static final int CODE_PARAM = 40001, CODE_NOT_FOUND = 40004, CODE_STATE = 40009;
    /** Too many inquiries in a minute without useCode. */
    static final int CODE_INQUIRY_FREQUENT = 19600;
    static final int CODE_PHONE_NOT_VERIFIED = -4001;
    public static final int INQUIRIES_PER_MINUTE = 10;

    static final int COMMIT = 0x1, WAIT_DISPATCH = 0x4, WAIT_ONDOOR = 0x8, WAIT_USER_POST = 0x20,
            WAIT_RECEIVE = 0x40, WAIT_CHECK = 0x80, CHECK_FAILED = 0x100, ORDER_SUCCESS = 0x10000,
            ORDER_FAILED = 0x20000;
    static final int DELIVERY = 1, VISIT = 2, SUBWAY = 4;
    /** Coupon states (CouponStatusEnum) of table "coupons". */
    static final int COUPON_USABLE = 0, COUPON_USED = 1;
    static final int TYPE_COMMON = 1, TYPE_FUNCTION = 2, TYPE_SUBJECTIVE = 3;

    /** Tables of this group. */
    static final String CATEGORIES = "ahs_categories", BRANDS = "ahs_brands", PRODUCTS = "ahs_products",
            QUESTIONS = "ahs_questions", REGIONS = "ahs_regions", LINES = "ahs_metro_lines",
            SITES = "ahs_metro_sites", REASONS = "ahs_cancel_reasons", INQUIRIES = "ahs_inquiries",
            ORDERS = "recycle_orders";

    interface AhsHandler {
        Object handle(Call c);
    }

    /** Replies {"code":200,"data":...}; an ApiError becomes {"code":ret,"msg":...}. */
    static Backend.Handler ahs(AhsHandler h) {
        return c -> {
            JsonObject o = new JsonObject();
            try {
                Object data = h.handle(c);
                o.addProperty("code", OK);
                if (data != null) {
                    o.add("data", data instanceof JsonElement ? (JsonElement) data : Backend.GSON.toJsonTree(data));
                }
            } catch (ApiError e) {
                o.addProperty("code", e.ret);
                o.addProperty("msg", e.getMessage());
            }
            return new Backend.Raw(o);
        };
    }

    @Override
    public void register(Backend b) {
        seed(b.store);
        b.get("/api/recycle/category", ahs(c -> {
            JsonArray list = new JsonArray();
            for (JsonObject cat : c.store.all(CATEGORIES)) {
                JsonObject o = new JsonObject();
                o.addProperty("categoryId", Rows.str(cat, "id"));
                o.addProperty("categoryName", Rows.str(cat, "name"));
                int top = 0, sum = 0, n = 0;
                for (JsonObject p : productsOf(c.store, Rows.num(cat, "id"), -1)) {
                    top = Math.max(top, Rows.num(p, "basePrice"));
                    sum += Rows.num(p, "basePrice");
                    n++;
                }
                o.addProperty("topPrice", top);
                o.addProperty("avgPrice", n == 0 ? 0 : sum / n);
                list.add(o);
            }
            return list;
        }));
        b.get("/api/recycle/brand", ahs(c -> {
            int cid = c.queryInt("cid", 0);
            JsonArray list = new JsonArray();
            for (JsonObject brand : c.store.where(BRANDS, r -> Rows.num(r, "categoryId") == cid)) {
                list.add(pick(brand, "id", "name", "order"));
            }
            return list;
        }));
        b.get("/api/recycle/product", ahs(c -> {
            List<JsonObject> rows = productsOf(c.store, c.queryInt("cid", 0), c.queryInt("bid", -1));
            return products(c.store, Rows.page(rows, c.queryInt("page", 0), c.queryInt("per", 20), 0));
        }));
        b.get("/api/recycle/product/search", ahs(c -> {
            String k = c.query("k", "").trim().toLowerCase(Locale.ROOT);
            Set<Integer> cids = new HashSet<>();
            for (String s : c.query("cids", "").split(",")) {
                if (!s.isEmpty()) {
                    cids.add(Integer.parseInt(s));
                }
            }
            List<JsonObject> rows = c.store.where(PRODUCTS, p -> {
                String brand = Rows.str(c.store.get(BRANDS, Rows.str(p, "brandId")), "name");
                return (cids.isEmpty() || cids.contains(Rows.num(p, "categoryId"))) && !k.isEmpty()
                        && (Rows.str(p, "name").toLowerCase(Locale.ROOT).contains(k) || k.equals(brand));
            });
            return products(c.store, Rows.page(rows, c.queryInt("page", 0), c.queryInt("per", 20), 0));
        }));
        b.get("/api/recycle/product/{pid}", ahs(c -> product(c.store, need(c.store, PRODUCTS, c.path("pid")))));
        b.get("/api/recycle/product/{pid}/property", ahs(c -> {
            JsonObject p = need(c.store, PRODUCTS, c.path("pid"));
            JsonArray properties = new JsonArray();
            for (JsonElement q : p.getAsJsonArray("questions")) {
                JsonObject question = c.store.get(QUESTIONS, q.getAsString());
                JsonObject o = pick(question, "id", "name", "type");
                JsonArray values = new JsonArray();
                for (JsonElement v : question.getAsJsonArray("values")) {
                    values.add(pick(v.getAsJsonObject(), "id", "name", "isPreferred"));
                }
                o.add("values", values);
                properties.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("properties", properties);
            data.add("skus", p.get("skus"));
            return data;
        }));
        b.post("/api/recycle/inquiry", ahs(RecycleEndpoints::inquire));
        b.get("/api/recycle/count", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("count", c.store.where(ORDERS, o -> Rows.num(o, "status") != ORDER_FAILED).size());
            return data;
        });
        b.get("/api/recycle/region", ahs(c -> {
            int parent = c.queryInt("parent", 0);
            return Rows.array(c.store.where(REGIONS, r -> Rows.num(r, "parentId") == parent));
        }));
        b.get("/api/recycle/metro/line", ahs(c -> {
            int rid = c.queryInt("rid", 0);
            return Rows.array(c.store.where(LINES, r -> Rows.num(r, "regionId") == rid));
        }));
        b.get("/api/recycle/metro/site", ahs(c -> {
            int lid = c.queryInt("lid", 0);
            return Rows.array(c.store.where(SITES, r -> Rows.num(r, "lineId") == lid));
        }));
        b.get("/api/recycle/cancel_reason", ahs(c -> Rows.array(c.store.all(REASONS))));
        b.post("/api/recycle/order", ahs(RecycleEndpoints::placeOrder));
        b.get("/api/recycle/order/{oid}", ahs(c -> ownOrder(c)));
        b.put("/api/recycle/order/{oid}", ahs(RecycleEndpoints::operate));
        b.get("/api/recycle/report/{tradeNo}", ahs(c -> {
            String xid = user(c);
            List<JsonObject> rows = c.store.where(ORDERS, o -> c.path("tradeNo").equals(Rows.str(o, "tradeNo"))
                    && xid.equals(Rows.str(o, "xid")));
            if (rows.isEmpty()) {
                throw new ApiError(CODE_NOT_FOUND, "no such trade");
            }
            JsonElement report = rows.get(0).get("report");
            return report == null || report.isJsonNull() ? null : report;
        }));
        b.get("/api/order/recycle", c -> {
            String xid = user(c);
            int type = c.queryInt("type", 0);
            List<JsonObject> rows = c.store.where(ORDERS, o -> {
                int s = Rows.num(o, "status");
                boolean done = s == ORDER_SUCCESS || s == ORDER_FAILED;
                return xid.equals(Rows.str(o, "xid")) && (type == 0 || (type == 1) == done);
            });
            Collections.reverse(rows);
            JsonArray list = new JsonArray();
            for (JsonObject o : Rows.page(rows, c.queryInt("page", 0), c.queryInt("per", 10), 0)) {
                JsonObject goods = o.getAsJsonObject("goods");
                JsonObject item = pick(o, "oid", "status", "inquiryPrice", "coupon");
                item.addProperty("goodsName", Rows.str(goods, "name"));
                item.addProperty("goodsImage", Rows.str(goods, "image"));
                item.addProperty("finalPrice", Rows.num(o.getAsJsonObject("payment"), "payAmount"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", OK);
            reply.add("data", data);
            return new Backend.Raw(reply);
        });
    }

    static String user(Call c) {
        String xid = c.user();
        if (xid == null) {
            throw new ApiError(Backend.RET_NOT_LOGIN, "not logged in");
        }
        return xid;
    }

    static JsonObject need(Store store, String table, String id) {
        JsonObject row = id == null ? null : store.get(table, id);
        if (row == null) {
            throw new ApiError(CODE_NOT_FOUND, "no such " + table + " " + id);
        }
        return row;
    }

    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement e = row.get(f);
            o.add(f, e == null ? JsonNull.INSTANCE : e.deepCopy());
        }
        return o;
    }

    /** Products of a category; brand -1 gives the popular ones. */
    static List<JsonObject> productsOf(Store store, int categoryId, int brandId) {
        return store.where(PRODUCTS, p -> Rows.num(p, "categoryId") == categoryId
                && (brandId == -1 ? p.get("hot").getAsBoolean() : Rows.num(p, "brandId") == brandId));
    }

    static JsonArray products(Store store, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject p : rows) {
            list.add(product(store, p));
        }
        return list;
    }

    /** The product as the app reads it; avgAmount is the mean of the estimates made for it. */
    static JsonObject product(Store store, JsonObject p) {
        JsonObject o = pick(p, "id", "brandId", "categoryId", "name", "image");
        int sum = 0;
        List<JsonObject> estimates = store.where(INQUIRIES, i -> Rows.num(i, "productId") == Rows.num(p, "id"));
        for (JsonObject i : estimates) {
            sum += Rows.num(i, "topPrice");
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("topPrice", Rows.num(p, "basePrice"));
        statistics.addProperty("avgAmount", estimates.isEmpty() ? 0 : sum / estimates.size());
        o.add("statistics", statistics);
        return o;
    }

    /**
     * One answer is needed for every question of the product, and the common answers must
     * describe one of its variants. The estimate is the product's base price scaled by the
     * percentage of each answer.
     */
    static Object inquire(Call c) {
        JsonObject body = c.jsonObject();
        JsonObject p = need(c.store, PRODUCTS, Rows.str(body, "productId"));
        String client = c.user() == null ? "guest" : c.user();
        long now = System.currentTimeMillis();
        int recent = c.store.where(INQUIRIES, i -> client.equals(Rows.str(i, "client"))
                && now - i.get("time").getAsLong() < 60000).size();
        if (Rows.num(body, "useCode") == 0 && recent >= INQUIRIES_PER_MINUTE) {
            throw new ApiError(CODE_INQUIRY_FREQUENT, "inquiry too frequent");
        }
        Set<Integer> given = new HashSet<>();
        if (body.get("pricePropertyValueIds") != null && body.get("pricePropertyValueIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("pricePropertyValueIds")) {
                given.add(e.getAsInt());
            }
        }
        double price = Rows.num(p, "basePrice");
        Set<Integer> common = new HashSet<>();
        JsonArray tags = new JsonArray();
        int answered = 0;
        for (JsonElement q : p.getAsJsonArray("questions")) {
            JsonObject question = c.store.get(QUESTIONS, q.getAsString());
            int answers = 0;
            for (JsonElement v : question.getAsJsonArray("values")) {
                JsonObject value = v.getAsJsonObject();
                if (given.contains(Rows.num(value, "id"))) {
                    answers++;
                    price = price * Rows.num(value, "percent") / 100;
                    if (Rows.num(question, "type") == TYPE_COMMON) {
                        common.add(Rows.num(value, "id"));
                    }
                    if (!value.get("isPreferred").getAsBoolean()) {
                        tags.add(Rows.str(value, "name"));
                    }
                }
            }
            if (answers != 1) {
                throw new ApiError(CODE_PARAM, "question " + Rows.str(question, "name") + " needs one answer");
            }
            answered++;
        }
        if (answered != given.size()) {
            throw new ApiError(CODE_PARAM, "answers that belong to no question");
        }
        boolean variant = false;
        for (JsonElement sku : p.getAsJsonArray("skus")) {
            Set<Integer> ids = new HashSet<>();
            for (JsonElement e : sku.getAsJsonObject().getAsJsonArray("skuValueIds")) {
                ids.add(e.getAsInt());
            }
            variant |= ids.equals(common);
        }
        if (!variant) {
            throw new ApiError(CODE_PARAM, "no such variant");
        }
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("key", "IQ" + c.store.newId());
        inquiry.addProperty("productId", Rows.num(p, "id"));
        inquiry.addProperty("topPrice", (int) Math.round(price));
        inquiry.add("tags", tags);
        inquiry.add("pricePropertyValueIds", body.get("pricePropertyValueIds").deepCopy());
        inquiry.addProperty("client", client);
        inquiry.addProperty("time", now);
        c.store.put(INQUIRIES, Rows.str(inquiry, "key"), inquiry);
        return pick(inquiry, "key", "topPrice", "tags");
    }

    /** The account's phone is the one it verified (PUT /api/user/verify_phone keeps it). */
    static boolean phoneVerified(Store store, String xid, String mobile) {
        return mobile.equals(Rows.str(store.get("users", xid), "phone"));
    }

    static Object placeOrder(Call c) {
        String xid = user(c);
        JsonObject body = c.jsonObject();
        String contact = Rows.str(body, "contact"), mobile = Rows.str(body, "mobile");
        int type = Rows.num(body, "pickUpType");
        JsonObject region = need(c.store, REGIONS, Rows.str(body, "regionId"));
        JsonArray items = body.get("items") != null && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
        if (contact == null || contact.isEmpty() || mobile == null || mobile.isEmpty() || items.size() == 0) {
            throw new ApiError(CODE_PARAM, "contact, mobile and items are needed");
        }
        if (type != DELIVERY && type != VISIT && type != SUBWAY || type != DELIVERY && (Rows.num(region, "pickUpType") & type) == 0) {
            throw new ApiError(CODE_PARAM, "pick-up type not offered in " + Rows.str(region, "name"));
        }
        if (!phoneVerified(c.store, xid, mobile)) {
            throw new ApiError(CODE_PHONE_NOT_VERIFIED, "phone not verified");
        }
        JsonObject address = new JsonObject();
        address.addProperty("type", type);
        address.addProperty("contact", contact);
        address.addProperty("regionId", Rows.num(region, "id"));
        if (type == VISIT) {
            JsonObject door = body.getAsJsonObject("ondoorInfo");
            if (door == null || Rows.str(door, "address") == null || Rows.str(door, "address").isEmpty()) {
                throw new ApiError(CODE_PARAM, "address is needed");
            }
            address.addProperty("address", Rows.str(door, "address"));
            address.addProperty("pickUpDate", Rows.str(door, "pickUpDate"));
        } else if (type == SUBWAY) {
            JsonObject metro = body.getAsJsonObject("metroInfo");
            JsonObject site = need(c.store, SITES, Rows.str(metro, "siteId"));
            if (Rows.num(site, "lineId") != Rows.num(metro, "lineId")) {
                throw new ApiError(CODE_PARAM, "station not on line");
            }
            JsonObject line = need(c.store, LINES, Rows.str(metro, "lineId"));
            address.addProperty("metroLine", Rows.num(line, "id"));
            address.addProperty("metroLineName", Rows.str(line, "name"));
            address.addProperty("metroSite", Rows.num(site, "id"));
            address.addProperty("metroSiteName", Rows.str(site, "name"));
            address.addProperty("pickUpDate", Rows.str(metro, "pickUpDate"));
        }
        JsonObject coupon = null;
        String cid = Rows.str(body, "cid");
        if (cid != null) {
            List<JsonObject> own = c.store.where("coupons", r -> cid.equals(Rows.str(r, "cid")) && xid.equals(Rows.str(r, "xid")));
            if (own.isEmpty() || Rows.num(own.get(0), "status") != COUPON_USABLE) {
                throw new ApiError(CODE_PARAM, "coupon " + cid + " cannot be used");
            }
            coupon = own.get(0);
        }
        String tradeNo = "AHS" + c.store.newId();
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonArray tradeItems = new JsonArray();
        int sum = 0;
        List<JsonObject> inquiries = new ArrayList<>();
        for (JsonElement e : items) {
            inquiries.add(need(c.store, INQUIRIES, Rows.str(e.getAsJsonObject(), "inquiryKey")));
        }
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject inquiry = inquiries.get(i);
            String oid = c.store.newId();
            JsonObject order = new JsonObject();
            order.addProperty("oid", oid);
            order.addProperty("xid", xid);
            order.addProperty("mobile", mobile);
            order.addProperty("tradeNo", tradeNo);
            order.addProperty("inquiryKey", Rows.str(inquiry, "key"));
            order.addProperty("productId", Rows.num(inquiry, "productId"));
            order.addProperty("createDt", created);
            order.addProperty("inquiryPrice", Rows.num(inquiry, "topPrice"));
            order.addProperty("status", COMMIT);
            order.add("pickUpAddress", address.deepCopy());
            JsonObject payment = new JsonObject();
            payment.addProperty("payAmount", 0);
            order.add("payment", payment);
            JsonObject cooperation = new JsonObject();
            cooperation.addProperty("sourceUserId", xid);
            cooperation.addProperty("sourceOrderNo", oid);
            cooperation.addProperty("sourceOrderStatus", COMMIT);
            order.add("cooperationInfo", cooperation);
            order.add("availableOperations", new JsonArray());
            JsonObject goods = new JsonObject();
            goods.addProperty("name", Rows.str(item, "goodsName"));
            goods.addProperty("image", Rows.str(item, "goodsImage"));
            goods.add("tags", inquiry.get("tags").deepCopy());
            order.add("goods", goods);
            order.add("cancelReasonId", JsonNull.INSTANCE);
            order.add("coupon", coupon == null ? JsonNull.INSTANCE : coupon.deepCopy());
            order.add("eid", body.get("eid") == null ? JsonNull.INSTANCE : body.get("eid"));
            c.store.put(ORDERS, oid, order);
            tradeItems.add(tradeItem(order));
            sum += Rows.num(inquiry, "topPrice");
        }
        if (coupon != null) {
            coupon.addProperty("status", COUPON_USED);
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("tradeNo", tradeNo);
        trade.addProperty("status", COMMIT);
        trade.addProperty("createDt", created);
        trade.addProperty("tradeItemCount", tradeItems.size());
        trade.addProperty("validItemCount", tradeItems.size());
        trade.addProperty("sumPrice", sum);
        trade.add("user", new JsonObject());
        trade.add("tradeItems", tradeItems);
        return trade;
    }

    /** The order row as RecycleTradeItem reads it. */
    static JsonObject tradeItem(JsonObject order) {
        return pick(order, "inquiryKey", "tradeNo", "productId", "createDt", "inquiryPrice", "status",
                "pickUpAddress", "payment", "cooperationInfo", "availableOperations", "goods", "cancelReasonId", "coupon");
    }

    static JsonObject ownOrder(Call c) {
        String xid = user(c);
        JsonObject order = need(c.store, ORDERS, c.path("oid"));
        if (!xid.equals(Rows.str(order, "xid"))) {
            throw new ApiError(CODE_NOT_FOUND, "no such order");
        }
        return tradeItem(order);
    }

    /**
     * op "cancel" (with cancelReasonId) ends an order not yet received; op "logistics" records
     * the courier of a mail-in order and marks it as sent.
     */
    static Object operate(Call c) {
        String xid = user(c);
        JsonObject order = need(c.store, ORDERS, c.path("oid"));
        if (!xid.equals(Rows.str(order, "xid"))) {
            throw new ApiError(CODE_NOT_FOUND, "no such order");
        }
        JsonObject body = c.jsonObject();
        int status = Rows.num(order, "status");
        JsonObject address = order.getAsJsonObject("pickUpAddress");
        String op = Rows.str(body, "op");
        if ("cancel".equals(op)) {
            need(c.store, REASONS, Rows.str(body, "cancelReasonId"));
            if (status != COMMIT && status != WAIT_DISPATCH && status != WAIT_ONDOOR && status != WAIT_USER_POST
                    && status != WAIT_RECEIVE) {
                throw new ApiError(CODE_STATE, "order can no longer be cancelled");
            }
            order.addProperty("status", ORDER_FAILED);
            order.addProperty("cancelReasonId", Rows.num(body, "cancelReasonId"));
        } else if ("logistics".equals(op)) {
            String expressNo = Rows.str(body, "customerExpressNo");
            if (Rows.num(address, "type") != DELIVERY || status != COMMIT && status != WAIT_USER_POST) {
                throw new ApiError(CODE_STATE, "no courier expected for this order");
            }
            if (expressNo == null || expressNo.isEmpty()) {
                throw new ApiError(CODE_PARAM, "courier number is needed");
            }
            address.addProperty("customerExpressNo", expressNo);
            address.addProperty("customerExpressCompanyId", Rows.num(body, "customerExpressCompanyId"));
            order.addProperty("status", WAIT_RECEIVE);
        } else {
            throw new ApiError(CODE_PARAM, "unknown op " + op);
        }
        order.getAsJsonObject("cooperationInfo").addProperty("sourceOrderStatus", Rows.num(order, "status"));
        return null;
    }

    /**
     * The merchant's inspection of a received order: foundValueIds are the answers found on the
     * device. The deal price is the estimate for them; the report lists each question with the
     * answer given and the one found. The order succeeds, or fails its check when the device is
     * not the variant estimated.
     */
    public static void inspect(Store store, String oid, List<Integer> foundValueIds) {
        JsonObject order = need(store, ORDERS, oid);
        JsonObject p = need(store, PRODUCTS, Rows.str(order, "productId"));
        JsonObject inquiry = need(store, INQUIRIES, Rows.str(order, "inquiryKey"));
        Set<Integer> given = new HashSet<>();
        for (JsonElement e : inquiry.getAsJsonArray("pricePropertyValueIds")) {
            given.add(e.getAsInt());
        }
        double price = Rows.num(p, "basePrice");
        boolean sameVariant = true;
        JsonArray items = new JsonArray();
        for (JsonElement q : p.getAsJsonArray("questions")) {
            JsonObject question = store.get(QUESTIONS, q.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("propertyName", Rows.str(question, "name"));
            for (JsonElement v : question.getAsJsonArray("values")) {
                JsonObject value = v.getAsJsonObject();
                int id = Rows.num(value, "id");
                if (given.contains(id)) {
                    item.addProperty("oldValueName", Rows.str(value, "name"));
                }
                if (foundValueIds.contains(id)) {
                    item.addProperty("newValueName", Rows.str(value, "name"));
                    price = price * Rows.num(value, "percent") / 100;
                    sameVariant &= Rows.num(question, "type") != TYPE_COMMON || given.contains(id);
                }
            }
            items.add(item);
        }
        JsonObject report = new JsonObject();
        report.addProperty("seriesNo", Rows.str(order, "tradeNo"));
        report.addProperty("productId", Rows.num(p, "id"));
        report.addProperty("productName", Rows.str(p, "name"));
        report.addProperty("originPrice", Rows.num(order, "inquiryPrice"));
        report.addProperty("finalPrice", sameVariant ? (int) Math.round(price) : 0);
        report.add("originalPricePropertyValueIds", inquiry.get("pricePropertyValueIds").deepCopy());
        report.add("finalPricePropertyValueIds", Backend.GSON.toJsonTree(foundValueIds));
        report.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        report.add("reportItems", items);
        order.add("report", report);
        order.addProperty("status", sameVariant ? ORDER_SUCCESS : CHECK_FAILED);
        order.getAsJsonObject("payment").addProperty("payAmount", sameVariant ? (int) Math.round(price) : 0);
    }

    // ---- the catalogue, cities and reasons the server holds ----

    private static int nextValueId = 1000;

    private static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A question; answers are "name:percent", the first one is the preferred answer. */
    private static String question(Store store, String id, String name, int type, String... answers) {
        JsonArray values = new JsonArray();
        for (int i = 0; i < answers.length; i++) {
            String[] a = answers[i].split(":");
            values.add(row("id", nextValueId++, "name", a[0], "percent", Integer.parseInt(a[1]), "isPreferred", i == 0));
        }
        store.put(QUESTIONS, id, row("id", Integer.parseInt(id), "name", name, "type", type, "values", values));
        return id;
    }

    private static int valueId(Store store, String question, int index) {
        return Rows.num(store.get(QUESTIONS, question).getAsJsonArray("values").get(index).getAsJsonObject(), "id");
    }

    /**
     * A product whose variants are every pair of the given capacity and colour answers (by index);
     * the other questions are asked of every product of its kind.
     */
    private static void product(Store store, int id, int brandId, int categoryId, String name, int basePrice,
            boolean hot, String capacity, int[] capacities, String colour, int[] colours, String... others) {
        JsonArray questions = new JsonArray();
        JsonArray skus = new JsonArray();
        questions.add(capacity);
        questions.add(colour);
        for (String q : others) {
            questions.add(q);
        }
        for (int cap : capacities) {
            for (int col : colours) {
                JsonArray ids = new JsonArray();
                ids.add(valueId(store, capacity, cap));
                ids.add(valueId(store, colour, col));
                skus.add(row("skuValueIds", ids));
            }
        }
        store.put(PRODUCTS, String.valueOf(id), row("id", id, "brandId", brandId, "categoryId", categoryId,
                "name", name, "image", "http://images.example/static/product/" + id + ".png", "basePrice", basePrice,
                "hot", hot, "questions", questions, "skus", skus));
    }

    private static void seed(Store store) {
        nextValueId = 1000;
        String[][] categories = {{"1", "手机"}, {"6", "平板电脑"}, {"5", "笔记本"}, {"3", "智能数码"},
                {"23", "单反相机"}, {"24", "数码相机"}, {"25", "镜头"}, {"26", "微单相机"}};
        for (String[] cat : categories) {
            store.put(CATEGORIES, cat[0], row("id", Integer.parseInt(cat[0]), "name", cat[1]));
        }
        Object[][] brands = {{1, 1, "苹果", 1}, {2, 1, "三星", 2}, {3, 1, "华为", 3}, {4, 1, "小米", 4}, {5, 1, "其他品牌", 0},
                {11, 6, "苹果", 1}, {12, 6, "华为", 2}, {21, 5, "苹果", 1}, {22, 5, "联想", 2}, {31, 3, "苹果", 1},
                {41, 23, "佳能", 1}, {42, 23, "尼康", 2}, {51, 24, "索尼", 1}, {61, 25, "佳能", 1}, {71, 26, "索尼", 1}};
        for (Object[] b : brands) {
            store.put(BRANDS, String.valueOf(b[0]), row("id", b[0], "categoryId", b[1], "name", b[2], "order", b[3]));
        }
        String capacity = question(store, "1", "存储容量", TYPE_COMMON, "32G:100", "64G:115", "128G:130", "256G:145");
        String colour = question(store, "2", "机身颜色", TYPE_COMMON, "黑色:100", "银色:100", "金色:100");
        String look = question(store, "3", "外观成色", TYPE_SUBJECTIVE, "全新未拆封:110", "外观完好:100", "轻微划痕:90", "明显磕碰:75");
        String screen = question(store, "4", "屏幕显示", TYPE_SUBJECTIVE, "显示正常:100", "有坏点或亮斑:85", "屏幕碎裂:60");
        String touch = question(store, "5", "触摸功能", TYPE_FUNCTION, "触摸正常:100", "触摸失灵:70");
        String wifi = question(store, "6", "无线网络", TYPE_FUNCTION, "网络正常:100", "无法连接WIFI:85");
        String camera = question(store, "7", "拍照功能", TYPE_FUNCTION, "拍照正常:100", "拍照异常:80");
        String memory = question(store, "8", "内存容量", TYPE_COMMON, "8G:100", "16G:120");
        String lensLook = question(store, "9", "镜片状况", TYPE_SUBJECTIVE, "镜片完好:100", "镜片有霉斑:70");
        String shutter = question(store, "10", "快门次数", TYPE_SUBJECTIVE, "一万次以内:100", "一万次以上:85");
        String[] phone = {look, screen, touch, wifi, camera};
        product(store, 101, 1, 1, "iPhone 6s", 1500, true, capacity, new int[]{0, 1, 2}, colour, new int[]{1, 2}, phone);
        product(store, 102, 1, 1, "iPhone 7", 2300, true, capacity, new int[]{0, 2, 3}, colour, new int[]{0, 1, 2}, phone);
        product(store, 103, 2, 1, "三星 Galaxy S7", 1200, true, capacity, new int[]{0}, colour, new int[]{0, 2}, phone);
        product(store, 104, 3, 1, "华为 Mate 9", 1600, true, capacity, new int[]{1, 2}, colour, new int[]{0, 1}, phone);
        product(store, 105, 4, 1, "小米 5", 700, false, capacity, new int[]{0, 1}, colour, new int[]{0, 1}, phone);
        product(store, 106, 5, 1, "魅族 PRO 6", 600, false, capacity, new int[]{0}, colour, new int[]{0, 1}, phone);
        product(store, 111, 11, 6, "iPad Air 2", 1400, true, capacity, new int[]{1, 2}, colour, new int[]{1, 2}, look, screen, touch, wifi);
        product(store, 112, 12, 6, "华为 MediaPad M3", 800, false, capacity, new int[]{0}, colour, new int[]{0}, look, screen, touch, wifi);
        product(store, 121, 21, 5, "MacBook Air 13", 3200, true, capacity, new int[]{2, 3}, memory, new int[]{0, 1}, look, screen, wifi);
        product(store, 122, 22, 5, "联想 ThinkPad X1", 2800, true, capacity, new int[]{3}, memory, new int[]{0, 1}, look, screen, wifi);
        product(store, 131, 31, 3, "Apple Watch", 900, true, capacity, new int[]{0}, colour, new int[]{0, 1}, look, screen);
        product(store, 141, 41, 23, "佳能 EOS 5D Mark III", 6500, true, capacity, new int[]{0}, colour, new int[]{0}, look, shutter, camera);
        product(store, 142, 42, 23, "尼康 D750", 5200, true, capacity, new int[]{0}, colour, new int[]{0}, look, shutter, camera);
        product(store, 151, 51, 24, "索尼 RX100 M4", 2100, true, capacity, new int[]{0}, colour, new int[]{0, 1}, look, screen, camera);
        product(store, 161, 61, 25, "佳能 EF 24-70mm f/2.8L II", 5000, true, capacity, new int[]{0}, colour, new int[]{0}, lensLook);
        product(store, 171, 71, 26, "索尼 A7 II", 4300, true, capacity, new int[]{0}, colour, new int[]{0}, look, shutter, camera);

        // cities (parentId 0) with their pick-up bits, then districts
        Object[][] regions = {{1, 0, "北京", DELIVERY | VISIT | SUBWAY, 1}, {2, 0, "上海", DELIVERY | VISIT | SUBWAY, 2},
                {3, 0, "深圳", DELIVERY | VISIT, 3}, {4, 0, "武汉", DELIVERY | SUBWAY, 0}, {5, 0, "拉萨", DELIVERY, 0},
                {4115, 0, "其它城市", DELIVERY, 0}, // the app's own entry for the cities it does not list
                {101, 1, "海淀区", 0, 0}, {102, 1, "朝阳区", 0, 0}, {201, 2, "浦东新区", 0, 0}, {202, 2, "徐汇区", 0, 0},
                {301, 3, "南山区", 0, 0}, {302, 3, "福田区", 0, 0}, {401, 4, "武昌区", 0, 0}};
        for (Object[] r : regions) {
            boolean city = (int) r[1] == 0;
            store.put(REGIONS, String.valueOf(r[0]), row("id", r[0], "parentId", r[1], "name", r[2], "pickUpType", r[3],
                    "paymentType", 3, "order", r[4], "isCity", city, "hasChild", city, "isHotCity", city && (int) r[4] > 0,
                    "abbreviation", ((String) r[2]).substring(0, 1), "initial", ""));
        }
        Object[][] lines = {{11, 1, "1号线"}, {12, 1, "2号线"}, {21, 2, "2号线"}, {41, 4, "2号线"}};
        for (Object[] l : lines) {
            store.put(LINES, String.valueOf(l[0]), row("id", l[0], "regionId", l[1], "name", l[2]));
        }
        Object[][] sites = {{111, 11, "西单"}, {112, 11, "国贸"}, {121, 12, "西直门"}, {122, 12, "雍和宫"},
                {211, 21, "人民广场"}, {212, 21, "陆家嘴"}, {411, 41, "光谷广场"}};
        for (Object[] s : sites) {
            store.put(SITES, String.valueOf(s[0]), row("id", s[0], "lineId", s[1], "name", s[2]));
        }
        String[] reasons = {"不想卖了", "估价太低", "信息填写错误", "其它原因"};
        for (int i = 0; i < reasons.length; i++) {
            store.put(REASONS, String.valueOf(i + 1), row("id", i + 1, "name", reasons[i]));
        }
    }
}

package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app server's order endpoints: placing an order, the payment signature (the
 * order stays unpaid: this stand-in takes no payment), order detail and lists, the operations on
 * /api/order/buy/{oid} (one "op" each, plus proof), refunds and ratings. Orders are rows of table
 * "orders" (the TradeOrderDetailDataModel fields, status as OrderStatusEnum), refunds of
 * "refunds", ratings of "estimates" (keyed by oid).
 */
public class OrderEndpoints implements Endpoints {

    static final int UNPAID = 0, PAID = 2030, REFUND_BEFORE_SEND = 2031, SENT = 2050, REFUND_AFTER_SEND = 2051,
            REFUND_REFUSED = 2052, REFUND_GOODS = 2053, REFUND_GOODS_REFUSED = 2054, FINISHED = 2100,
            CLOSED_BEFORE_PAID = 2150, CLOSED_AFTER_PAID = 2200, FROZEN = 2300, ESTIMATED_FORBIDDEN = 2399,
            ESTIMATED = 2400, REFUND_ARBITRATION = 2500, REFUND_GOODS_ARBITRATION = 2501;
    static final List<Integer> DONE = Arrays.asList(FINISHED, CLOSED_BEFORE_PAID, CLOSED_AFTER_PAID, ESTIMATED_FORBIDDEN, ESTIMATED);
    static final int PAY_SECONDS = 30 * 60, RECEIVE_SECONDS = 10 * 24 * 3600, REFUND_SECONDS = 3 * 24 * 3600;

    @Override
    public void register(Backend b) {
        b.post("/api/order/buy", c -> {
            String xid = c.requireUser();
            JsonObject req = c.jsonObject();
            JsonObject goods = Rows.need(c.store, "goods", Rows.str(req, "gid"));
            int status = Rows.num(goods, "status");
            String seller = Rows.str(goods.getAsJsonObject("creator"), "xid");
            if (goods.has("deleted")) {
                throw new ApiError(-204, "goods deleted");
            } else if (xid.equals(seller)) {
                throw new ApiError(-205, "own goods");
            } else if (status == GoodsEndpoints.LOCKED) {
                throw new ApiError(-201, "locked by an unpaid order");
            } else if (status != GoodsEndpoints.ON_SALE) {
                throw new ApiError(-202, "not on sale");
            }
            JsonObject addr = Rows.need(c.store, "addresses", Rows.str(req, "aid"));
            if (!xid.equals(Rows.str(addr, "xid"))) {
                throw new ApiError(-4, "not your address");
            }
            JsonObject order = new JsonObject();
            order.addProperty("gid", Rows.str(goods, "gid"));
            order.addProperty("title", Rows.str(goods, "title"));
            order.addProperty("image", GoodsEndpoints.first(goods));
            order.addProperty("price", Rows.num(goods, "price"));
            order.addProperty("postage", Rows.num(goods, "postage"));
            order.addProperty("via", Rows.num(goods, "via"));
            order.addProperty("buyer", xid);
            order.addProperty("seller", seller);
            order.addProperty("buyer_name", Rows.str(addr, "name"));
            order.addProperty("buyer_phone", Rows.str(addr, "phone"));
            order.addProperty("buyer_addr", Rows.str(addr, "area") + " " + Rows.str(addr, "addr"));
            JsonObject sellerUser = c.store.get("users", seller);
            order.addProperty("seller_name", Rows.str(sellerUser, "name"));
            order.addProperty("seller_phone", Rows.str(sellerUser, "phone"));
            order.addProperty("seller_addr", "");
            order.addProperty("status", UNPAID);
            order.addProperty("create_at", Rows.now());
            order.add("timeline", new JsonArray());
            String oid = c.store.insert("orders", "oid", order);
            event(order, 0, "创建订单");
            goods.addProperty("status", GoodsEndpoints.LOCKED);
            goods.addProperty("oid", oid);
            goods.addProperty("buyer", xid);
            JsonObject data = new JsonObject();
            data.addProperty("oid", oid);
            return data;
        });
        b.any("/api/pay/sig", c -> {
            JsonObject order = party(c, c.query("oid", null));
            if (!c.requireUser().equals(Rows.str(order, "buyer"))) {
                throw new ApiError(-4, "not the buyer");
            }
            if (Rows.num(order, "status") != UNPAID) {
                throw new ApiError(-5, "order state changed");
            }
            JsonObject data = new JsonObject();
            data.addProperty("appid", "wx-test-app");
            data.addProperty("partnerid", "test-partner");
            data.addProperty("prepayid", "prepay-" + Rows.str(order, "oid"));
            data.addProperty("noncestr", c.store.newId());
            data.addProperty("timestamp", String.valueOf(Rows.now()));
            data.addProperty("package", "Sign=WXPay");
            // The sign here is the hex of a Java string hash of the order id and the current time,
            // and the appid and partnerid above are fixed values. A real WeChat Pay app-payment
            // request instead carries the merchant's registered ids and a signature made with MD5
            // or HMAC-SHA256 over the sorted request fields and the merchant key, so these
            // parameters cannot start a real payment.
            data.addProperty("sign", Integer.toHexString((Rows.str(order, "oid") + Rows.now()).hashCode()));
            return data;
        });

        b.get("/api/order/buy", c -> list(c, "buyer"));
        b.get("/api/order/sell", c -> list(c, "seller"));
        b.any("/api/order/buy/{oid}", this::operate);
        b.get("/api/order/im/{oid}", c -> {
            JsonObject order = party(c, c.path("oid"));
            return GoodsEndpoints.copy(order, "title", "image", "price", "postage", "oid", "buyer", "seller", "status");
        });
        b.any("/api/order/refund/{rid}", c -> {
            JsonObject refund = Rows.need(c.store, "refunds", c.path("rid"));
            JsonObject order = party(c, Rows.str(refund, "oid"));
            JsonObject data = refund.deepCopy();
            data.addProperty("status", Rows.num(order, "status"));
            data.addProperty("count_down_time", Math.max(0, Rows.num(refund, "update_at") + REFUND_SECONDS - Rows.now()));
            data.add("order", GoodsEndpoints.copy(order, "oid", "title", "image", "price", "postage", "buyer", "seller", "status"));
            data.add("timeline", order.getAsJsonArray("timeline").deepCopy());
            return data;
        });

        b.get("/api/order/estimate/{oid}", c -> {
            JsonObject order = party(c, c.path("oid"));
            JsonObject e = c.store.get("estimates", c.path("oid"));
            if (e == null) {
                throw new ApiError(-6, "not rated");
            }
            JsonObject info = GoodsEndpoints.copy(e, "create_time", "rating", "desc", "tag");
            info.addProperty("buyer", Rows.str(order, "buyer"));
            info.addProperty("seller", Rows.str(order, "seller"));
            info.addProperty("title", Rows.str(order, "title"));
            info.addProperty("image", Rows.str(order, "image"));
            return info;
        });
        b.put("/api/order/estimate/{oid}", c -> {
            JsonObject order = party(c, c.path("oid"));
            JsonObject req = c.jsonObject();
            if (!c.requireUser().equals(Rows.str(order, "buyer"))) {
                throw new ApiError(-4, "only the buyer rates");
            }
            if (!"DO_ESTIMATE".equals(Rows.str(req, "op")) || Rows.num(order, "status") != FINISHED) {
                throw new ApiError(-5, "cannot rate now");
            }
            int rating = Rows.num(req, "rating");
            if (rating < 1 || rating > 5) {
                throw new ApiError(-13, "rating 1..5");
            }
            JsonObject e = GoodsEndpoints.copy(req, "rating", "desc", "tag");
            e.addProperty("oid", Long.parseLong(c.path("oid")));
            e.addProperty("buyer", Rows.str(order, "buyer"));
            e.addProperty("seller", Rows.str(order, "seller"));
            e.addProperty("create_time", Rows.now());
            c.store.put("estimates", c.path("oid"), e);
            order.addProperty("status", ESTIMATED);
            return null;
        });
        b.get("/api/person/estimate/{xid}", c -> {
            JsonObject all = estimateSummary(c.store, c.path("xid"));
            int per = c.queryInt("per", 10), page = c.queryInt("page", 0);
            all.add("list", Rows.array(Rows.page(Rows.list(all.getAsJsonArray("list")), page, per, 0)));
            all.addProperty("per", per);
            all.addProperty("page", page);
            return all;
        });
    }

    /** Detail (no op), an operation ({"op":...}) or, with PUT, proof ({desc,image}) for a dispute. */
    private Object operate(Call c) {
        JsonObject order = party(c, c.path("oid"));
        String xid = c.requireUser();
        boolean buyer = xid.equals(Rows.str(order, "buyer")), seller = !buyer;
        JsonObject req = c.jsonObject();
        String op = Rows.str(req, "op");
        int status = Rows.num(order, "status");
        if ("PUT".equals(c.method) && op == null) {
            JsonObject refund = c.store.get("refunds", Rows.str(order, "refund_id"));
            if (refund == null) {
                throw new ApiError(-5, "no dispute");
            }
            JsonObject proof = GoodsEndpoints.copy(req, "desc", "image");
            proof.addProperty("time", Rows.now());
            proof.addProperty("from_buyer", buyer);
            refund.getAsJsonArray("proof").add(proof);
            return null;
        }
        if (op == null) {
            JsonObject detail = order.deepCopy();
            long since = Rows.now() - Rows.num(order, "update_at");
            detail.addProperty("count_down_time", status == UNPAID ? Math.max(0, PAY_SECONDS - since)
                    : status == SENT ? Math.max(0, RECEIVE_SECONDS - since) : 0);
            detail.addProperty("tips", "");
            return detail;
        }
        switch (op) {
            case "CLOSE_ORDER":
                need(status == UNPAID, -107);
                close(c, order, CLOSED_BEFORE_PAID, 3, "关闭订单");
                break;
            case "CHANGE_PRICE":
                need(seller && status == UNPAID, -102);
                order.addProperty("price", Rows.num(req, "price"));
                order.addProperty("postage", Rows.num(req, "postage"));
                event(order, 2, "修改价格");
                break;
            case "SEND_GOODS":
                need(seller && (status == PAID || status == REFUND_REFUSED && !order.has("post_no")), -5);
                order.addProperty("post_co", Rows.str(req, "post_co"));
                order.addProperty("post_no", Rows.str(req, "post_no"));
                order.addProperty("post_st", 0);
                order.addProperty("status", SENT);
                event(order, status == PAID ? 10 : 19, "卖家已发货");
                break;
            case "FINISH_DEAL":
                need(buyer && (status == PAID || status == SENT || status == REFUND_REFUSED), -5);
                order.addProperty("status", FINISHED);
                event(order, 4, "交易完成");
                c.store.get("goods", Rows.str(order, "gid")).addProperty("status", GoodsEndpoints.SOLD);
                break;
            case "REMIND_SEND_GOODS":
                need(buyer && status == PAID, -5);
                remind(c, order, Rows.str(order, "seller"), op);
                break;
            case "REMIND_FINISH_DEAL":
                need(seller && status == SENT, -5);
                remind(c, order, Rows.str(order, "buyer"), op);
                break;
            case "APPLY_REFUND":
            case "APPLY_REFUND_GOODS": {
                boolean goods = op.equals("APPLY_REFUND_GOODS");
                need(buyer && (goods ? status == SENT || status == REFUND_GOODS_REFUSED
                        : status == PAID || status == SENT || status == REFUND_REFUSED), -5);
                int money = Rows.num(req, "money");
                need(money > 0 && money <= Rows.num(order, "price") + Rows.num(order, "postage"), -13);
                int next = goods ? REFUND_GOODS : status == PAID ? REFUND_BEFORE_SEND : REFUND_AFTER_SEND;
                JsonObject refund = new JsonObject();
                refund.add("apply_info", GoodsEndpoints.copy(req, "reason", "desc", "money", "image"));
                refund.addProperty("oid", Rows.str(order, "oid"));
                refund.addProperty("type", goods ? 1 : 0);
                refund.addProperty("create_at", Rows.now());
                refund.addProperty("update_at", Rows.now());
                refund.add("timeline", new JsonArray());
                refund.add("proof", new JsonArray());
                String rid = c.store.insert("refunds", "rid", refund);
                order.addProperty("refund_id", rid);
                order.addProperty("status", next);
                event(order, goods ? 13 : 6, goods ? "申请退货退款" : "申请退款");
                JsonObject data = new JsonObject();
                data.addProperty("refund_id", rid);
                return data;
            }
            case "CANCEL_REFUND":
            case "CANCEL_REFUND_GOODS":
                need(buyer && order.has("refund_id") && (op.equals("CANCEL_REFUND")
                        ? status == REFUND_BEFORE_SEND || status == REFUND_AFTER_SEND || status == REFUND_REFUSED
                        : status == REFUND_GOODS || status == REFUND_GOODS_REFUSED), -5);
                order.addProperty("status", status == REFUND_BEFORE_SEND ? PAID : SENT);
                event(order, op.equals("CANCEL_REFUND") ? 7 : 14, "取消退款");
                order.remove("refund_id");
                break;
            case "ACCEPT_REFUND":
            case "ACCEPT_REFUND_GOODS": {
                need(seller && (op.equals("ACCEPT_REFUND")
                        ? status == REFUND_BEFORE_SEND || status == REFUND_AFTER_SEND
                        : status == REFUND_GOODS), -5);
                JsonObject refund = Rows.need(c.store, "refunds", Rows.str(order, "refund_id"));
                int money = Rows.num(refund.getAsJsonObject("apply_info"), "money");
                int total = Rows.num(order, "price") + Rows.num(order, "postage");
                refund.addProperty("money_to_buyer", money);
                refund.addProperty("money_to_seller", total - money);
                refund.addProperty("update_at", Rows.now());
                if (money < total) {
                    order.addProperty("status", FINISHED);
                    event(order, 12, "同意退款，交易完成");
                    c.store.get("goods", Rows.str(order, "gid")).addProperty("status", GoodsEndpoints.SOLD);
                } else {
                    close(c, order, CLOSED_AFTER_PAID, op.equals("ACCEPT_REFUND") ? 11 : 15, "同意退款，关闭订单");
                }
                break;
            }
            case "REFUSE_REFUND":
            case "REFUSE_REFUND_GOODS": {
                need(seller && (op.equals("REFUSE_REFUND")
                        ? status == REFUND_BEFORE_SEND || status == REFUND_AFTER_SEND
                        : status == REFUND_GOODS), -5);
                JsonObject refund = Rows.need(c.store, "refunds", Rows.str(order, "refund_id"));
                refund.add("refuse_info", GoodsEndpoints.copy(req, "reason", "desc", "image"));
                refund.addProperty("update_at", Rows.now());
                order.addProperty("status", op.equals("REFUSE_REFUND") ? REFUND_REFUSED : REFUND_GOODS_REFUSED);
                event(order, op.equals("REFUSE_REFUND") ? 9 : 16, "拒绝退款");
                break;
            }
            case "APPLY_ARBITRATION":
                need(status == REFUND_REFUSED || status == REFUND_GOODS_REFUSED, -5);
                order.addProperty("status", status == REFUND_REFUSED ? REFUND_ARBITRATION : REFUND_GOODS_ARBITRATION);
                event(order, buyer ? 17 : 18, "申请客服介入");
                break;
            default:
                throw new ApiError(-120, "invalid op " + op);
        }
        return null;
    }

    private static void need(boolean allowed, int ret) {
        if (!allowed) {
            throw new ApiError(ret, "operation not allowed now");
        }
    }

    /** The order, which the caller must be the buyer or the seller of. */
    static JsonObject party(Call c, String oid) {
        String xid = c.requireUser();
        JsonObject order = Rows.need(c.store, "orders", oid);
        if (!xid.equals(Rows.str(order, "buyer")) && !xid.equals(Rows.str(order, "seller"))) {
            throw new ApiError(-4, "not your order");
        }
        return order;
    }

    /** Appends a timeline entry (t seconds, e text, a XWTimeLineActionEnum value) and stamps update_at. */
    private static void event(JsonObject order, int action, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("t", Rows.now());
        e.addProperty("e", text);
        e.addProperty("a", action);
        order.getAsJsonArray("timeline").add(e);
        order.addProperty("update_at", Rows.now());
    }

    private static void close(Call c, JsonObject order, int status, int action, String text) {
        order.addProperty("status", status);
        event(order, action, text);
        JsonObject goods = c.store.get("goods", Rows.str(order, "gid"));
        goods.addProperty("status", GoodsEndpoints.ON_SALE);
        goods.remove("oid");
        goods.remove("buyer");
    }

    private static void remind(Call c, JsonObject order, String to, String op) {
        JsonObject row = new JsonObject();
        row.addProperty("oid", Rows.str(order, "oid"));
        row.addProperty("to", to);
        row.addProperty("op", op);
        row.addProperty("time", Rows.now());
        c.store.insert("reminders", "id", row);
    }

    /** The caller's orders as buyer or seller: type 6 in progress, 5 done; newest first. */
    private static Object list(Call c, String role) {
        String xid = c.requireUser();
        boolean done = c.queryInt("type", 6) == 5;
        List<JsonObject> orders = c.store.where("orders", o -> xid.equals(Rows.str(o, role))
                && DONE.contains(Rows.num(o, "status")) == done);
        java.util.Collections.reverse(orders);
        JsonArray list = new JsonArray();
        for (JsonObject o : Rows.page(orders, c.queryInt("page", 0), c.queryInt("per", 10), 0)) {
            list.add(GoodsEndpoints.copy(o, "oid", "image", "title", "buyer", "seller", "price", "postage", "gid",
                    "status", "via", "create_at", "buyer_name", "buyer_addr", "buyer_phone", "seller_name", "update_at", "refund_id"));
        }
        return list;
    }

    static int inProgress(Store store, String role, String xid) {
        return store.where("orders", o -> xid.equals(Rows.str(o, role)) && !DONE.contains(Rows.num(o, "status"))).size();
    }

    /** Ratings a seller received: average rating, count, tag counts ({n,c}) and the ratings, newest first. */
    static JsonObject estimateSummary(Store store, String xid) {
        List<JsonObject> received = store.where("estimates", e -> xid.equals(Rows.str(e, "seller")));
        java.util.Collections.reverse(received);
        java.util.Map<String, Integer> tags = new java.util.LinkedHashMap<>();
        double sum = 0;
        JsonArray list = new JsonArray();
        for (JsonObject e : received) {
            sum += Rows.num(e, "rating");
            if (e.has("tag") && e.get("tag").isJsonArray()) {
                for (JsonElement t : e.getAsJsonArray("tag")) {
                    tags.merge(t.getAsString(), 1, Integer::sum);
                }
            }
            list.add(GoodsEndpoints.copy(e, "create_time", "oid", "buyer", "rating", "desc", "tag"));
        }
        JsonArray tagList = new JsonArray();
        for (java.util.Map.Entry<String, Integer> t : tags.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("n", t.getKey());
            item.addProperty("c", t.getValue());
            tagList.add(item);
        }
        JsonObject all = new JsonObject();
        all.addProperty("rating", received.isEmpty() ? 0 : sum / received.size());
        all.addProperty("total", received.size());
        all.add("tag", tagList);
        all.add("list", list);
        return all;
    }
}

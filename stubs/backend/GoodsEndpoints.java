package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's goods endpoints: publish and edit, detail, bookmarks, my goods,
 * shelf, reports, search, the buy and recommend feeds, banners, charity, static categories and
 * frozen reasons. Goods rows (table "goods") hold the XWGoodsBasic fields; status 0 on sale, 1005
 * locked by an unpaid order, 1020 frozen, 1030 sold, 1060 off the shelf.
 */
public class GoodsEndpoints implements Endpoints {

    static final int ON_SALE = 0, LOCKED = 1005, FROZEN = 1020, SOLD = 1030, UNSHELVED = 1060;

    @Override
    public void register(Backend b) {
        seedStatic(b.store);

        b.post("/api/goods/basic", c -> {
            String xid = c.requireUser();
            JsonObject goods = c.jsonObject();
            goods.remove("gid");
            goods.add("creator", Rows.person(c.store, xid));
            goods.addProperty("create_time", Rows.now());
            goods.addProperty("status", ON_SALE);
            goods.addProperty("visit_num", 0);
            recycle(c.store, goods);
            String gid = c.store.insert("goods", "gid", goods);
            JsonObject ret = new JsonObject();
            ret.addProperty("gid", gid);
            ret.addProperty("recycle_classify", Rows.num(goods, "recycle_classify"));
            ret.addProperty("recycle_brand", Rows.num(goods, "recycle_brand"));
            return ret;
        });
        b.put("/api/goods/basic/{gid}", c -> {
            JsonObject goods = own(c, c.path("gid"));
            for (Map.Entry<String, JsonElement> e : c.jsonObject().entrySet()) {
                if (!e.getKey().matches("gid|creator|create_time|status|buyer|oid|visit_num")) {
                    goods.add(e.getKey(), e.getValue());
                }
            }
            if (Rows.num(goods, "status") == UNSHELVED) { // relisting is editing goods taken off the shelf
                goods.addProperty("status", ON_SALE);
            }
            JsonObject ret = new JsonObject();
            ret.addProperty("gid", c.path("gid"));
            return ret;
        });
        b.get("/api/goods/detail/{gid}", c -> {
            JsonObject goods = Rows.need(c.store, "goods", c.path("gid"));
            if (goods.has("deleted")) {
                throw new ApiError(-204, "goods deleted");
            }
            goods.addProperty("visit_num", Rows.num(goods, "visit_num") + 1);
            List<JsonObject> comments = c.store.where("comments", r -> c.path("gid").equals(Rows.str(r, "gid")));
            JsonObject detail = new JsonObject();
            detail.add("basic", goods);
            detail.add("comment", Rows.array(comments));
            detail.addProperty("bookmark_num", bookmarks(c.store, null, c.path("gid")).size());
            detail.addProperty("comment_num", comments.size());
            detail.addProperty("visit_num", Rows.num(goods, "visit_num"));
            return detail;
        });

        b.post("/api/goods/bookmark/{gid}", c -> {
            String xid = c.requireUser();
            Rows.need(c.store, "goods", c.path("gid"));
            if (bookmarks(c.store, xid, c.path("gid")).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("xid", xid);
                row.addProperty("gid", c.path("gid"));
                row.addProperty("create_time", Rows.now());
                c.store.insert("bookmarks", "bid", row);
            }
            return null;
        });
        b.delete("/api/goods/bookmark/{gid}", c -> {
            for (JsonObject row : bookmarks(c.store, c.requireUser(), c.path("gid"))) {
                c.store.remove("bookmarks", Rows.str(row, "bid"));
            }
            return null;
        });
        b.delete("/api/goods/bookmark", c -> {
            String xid = c.requireUser();
            for (JsonElement gid : c.jsonObject().getAsJsonArray("gids")) {
                for (JsonObject row : bookmarks(c.store, xid, gid.getAsString())) {
                    c.store.remove("bookmarks", Rows.str(row, "bid"));
                }
            }
            return null;
        });
        b.get("/api/goods/bookmark", c -> {
            List<JsonObject> marks = bookmarks(c.store, c.requireUser(), null);
            java.util.Collections.reverse(marks);
            JsonArray list = new JsonArray();
            for (JsonObject m : Rows.page(marks, c.queryInt("page", 0), c.queryInt("per", 10), 0)) {
                JsonObject goods = c.store.get("goods", Rows.str(m, "gid"));
                if (goods != null) {
                    list.add(goods);
                }
            }
            return list;
        });
        b.get("/api/user/bookmark", c -> {
            JsonArray gids = new JsonArray();
            for (JsonObject m : bookmarks(c.store, c.requireUser(), null)) {
                gids.add(Rows.str(m, "gid"));
            }
            return gids;
        });

        b.get("/api/user/goods", c -> {
            String xid = c.requireUser();
            boolean offShelf = c.queryInt("type", 0) == 1; // 0: on sale, 1: off the shelf or frozen; sold ones are sell orders
            List<JsonObject> mine = newestFirst(c.store.where("goods", g -> !g.has("deleted")
                    && xid.equals(Rows.str(g.getAsJsonObject("creator"), "xid")) && Rows.num(g, "status") != SOLD
                    && (Rows.num(g, "status") == UNSHELVED || Rows.num(g, "status") == FROZEN) == offShelf));
            JsonArray list = new JsonArray();
            for (JsonObject g : Rows.page(mine, c.queryInt("page", 0), c.queryInt("per", 10), 0)) {
                JsonObject detail = new JsonObject();
                detail.add("basic", g);
                detail.add("comment", new JsonArray());
                detail.addProperty("bookmark_num", bookmarks(c.store, null, Rows.str(g, "gid")).size());
                detail.addProperty("visit_num", Rows.num(g, "visit_num"));
                list.add(detail);
            }
            return list;
        });
        b.put("/api/goods/all/{gid}", c -> {
            JsonObject goods = own(c, c.path("gid"));
            String op = Rows.str(c.jsonObject(), "op");
            int status = Rows.num(goods, "status");
            if ("UNSHELVE".equals(op)) {
                if (status != ON_SALE) {
                    throw new ApiError(-207, "cannot unshelve");
                }
                goods.addProperty("status", UNSHELVED);
            } else if ("SHELVE".equals(op)) {
                if (status != UNSHELVED) {
                    throw new ApiError(-208, "cannot shelve");
                }
                goods.addProperty("status", ON_SALE);
            } else {
                throw new ApiError(-220, "invalid op");
            }
            return null;
        });
        b.delete("/api/goods/all/{gid}", c -> {
            JsonObject goods = own(c, c.path("gid"));
            if (Rows.num(goods, "status") == LOCKED || Rows.num(goods, "status") == SOLD) {
                throw new ApiError(-206, "goods in an order");
            }
            goods.addProperty("deleted", true);
            return null;
        });

        b.post("/api/interact/report/goods", c -> report(c, "gid"));
        b.post("/api/interact/report/person", c -> report(c, "xid"));

        b.get("/api/search/hot", c -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject s : c.store.all("search_hot")) {
                list.add(Rows.str(s, "k"));
            }
            data.add("list", list);
            return data;
        });
        b.get("/api/search/suggest", c -> {
            String k = c.query("k", "");
            JsonArray list = new JsonArray();
            for (JsonObject g : onSale(c.store)) {
                String title = Rows.str(g, "title");
                if (!k.isEmpty() && title != null && title.contains(k) && list.size() < 10 && !list.contains(new com.google.gson.JsonPrimitive(title))) {
                    list.add(title);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("k", k);
            data.add("list", list);
            return data;
        });
        b.get("/api/search/query", c -> {
            List<JsonObject> hits = filter(c, onSale(c.store));
            String order = c.query("o", "0");
            if (order.equals("1") || order.equals("2")) {
                hits.sort(Comparator.comparingInt(g -> Rows.num(g, "price") * (order.equals("1") ? 1 : -1)));
            } else if (order.equals("3")) {
                double x = Double.parseDouble(c.query("x", "0")), y = Double.parseDouble(c.query("y", "0"));
                hits.sort(Comparator.comparingDouble(g -> distance(g, x, y)));
            }
            int per = 10;
            List<JsonObject> page = Rows.page(hits, c.queryInt("page", 0), per, 0);
            JsonArray list = new JsonArray();
            for (JsonObject g : page) {
                JsonObject item = copy(g, "gid", "price", "title", "desc", "location", "image", "classify", "condition", "create_time");
                item.addProperty("xid", Rows.str(g.getAsJsonObject("creator"), "xid"));
                item.addProperty("hot", Rows.num(g, "visit_num"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_num", page.size());
            data.addProperty("total_num", hits.size());
            data.addProperty("total_page", (hits.size() + per - 1) / per);
            data.addProperty("time", c.query("time", String.valueOf(Rows.now())));
            data.add("list", list);
            return data;
        });
        b.get("/api/search/recognition", c -> {
            String k = c.query("k", "");
            JsonObject data = new JsonObject();
            data.addProperty("classify", -1);
            for (JsonObject cat : c.store.all("categories")) {
                for (JsonElement sub : cat.getAsJsonArray("child")) {
                    String name = Rows.str(sub.getAsJsonObject(), "name");
                    if (!k.isEmpty() && (k.contains(name) || name.contains(k))) {
                        data.addProperty("classify", Integer.parseInt(Rows.str(sub.getAsJsonObject(), "code")));
                        return data;
                    }
                }
            }
            for (JsonObject g : onSale(c.store)) {
                if (!k.isEmpty() && String.valueOf(Rows.str(g, "title")).contains(k) && Rows.num(g, "classify") > 0) {
                    data.addProperty("classify", Rows.num(g, "classify"));
                    break;
                }
            }
            return data;
        });
        b.any("/api/buy/v2", c -> {
            List<JsonObject> goods = filter(c, onSale(c.store));
            String time = c.query("time", null);
            if (time != null) {
                long t = Long.parseLong(time);
                goods.removeIf(g -> Rows.num(g, "create_time") > t);
            }
            JsonArray newest = new JsonArray();
            for (JsonObject g : Rows.page(goods, c.queryInt("page", 0), 10, 0)) {
                newest.add(newest(c.store, g));
            }
            String anchor = time != null ? time : goods.isEmpty() ? String.valueOf(Rows.now()) : Rows.str(goods.get(0), "create_time");
            if (c.query.containsKey("page")) {
                JsonObject data = new JsonObject();
                data.addProperty("time", anchor);
                data.add("list", newest);
                return data;
            }
            JsonArray sections = new JsonArray();
            addBanner(c.store, "buy", sections);
            JsonObject rec = new JsonObject();
            rec.addProperty("type", "recommend");
            rec.addProperty("time", anchor);
            rec.add("list", newest);
            sections.add(rec);
            JsonObject tags = new JsonObject();
            tags.addProperty("type", "tags");
            JsonArray tagList = new JsonArray();
            for (JsonObject cat : c.store.all("categories")) {
                JsonObject t = copy(cat, "name", "code");
                t.add("list", cat.get("tag"));
                tagList.add(t);
            }
            tags.add("list", tagList);
            sections.add(tags);
            for (JsonObject theme : c.store.where("sections", s -> "buy".equals(Rows.str(s, "page")))) {
                sections.add(theme);
            }
            JsonObject data = new JsonObject();
            data.add("list", sections);
            return data;
        });
        b.get("/api/recommend", c -> {
            JsonArray sections = new JsonArray();
            addBanner(c.store, "recommend", sections);
            List<JsonObject> goods = onSale(c.store);
            if (!goods.isEmpty()) {
                JsonObject theme = new JsonObject();
                theme.addProperty("type", "theme");
                JsonObject cover = new JsonObject();
                cover.addProperty("title", "最新发布");
                cover.addProperty("sub_title", goods.size() + "件闲置");
                cover.addProperty("btn", "去看看");
                cover.addProperty("image", first(goods.get(0)));
                cover.addProperty("link", "xb://tab/buy");
                JsonArray covers = new JsonArray();
                covers.add(cover);
                theme.add("cover", covers);
                JsonArray list = new JsonArray();
                for (JsonObject g : Rows.page(goods, 0, 6, 0)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("image", first(g));
                    item.addProperty("price", Rows.str(g, "price"));
                    item.addProperty("link", "xb://gid/" + Rows.str(g, "gid"));
                    list.add(item);
                }
                theme.add("list", list);
                sections.add(theme);
            }
            for (JsonObject s : c.store.where("sections", s -> "recommend".equals(Rows.str(s, "page")))) {
                sections.add(s);
            }
            JsonObject data = new JsonObject();
            data.add("list", sections);
            return data;
        });
        b.any("/api/recycle", c -> {
            JsonArray sections = new JsonArray();
            addBanner(c.store, "recycle", sections);
            return sections;
        });
        b.get("/api/donate", c -> {
            JsonObject data = new JsonObject();
            data.add("list", Rows.array(c.store.all("charity")));
            return data;
        });
        b.get("/api/static/goods/classify/v2/sell", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("version", "1");
            data.add("list", Rows.array(c.store.all("categories")));
            return data;
        });
        b.get("/api/static/goods/frozen_reason/sell", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("version", "1");
            JsonObject info = new JsonObject();
            for (JsonObject r : c.store.all("frozen_reasons")) {
                info.add(Rows.str(r, "id"), copy(r, "detail"));
            }
            data.add("info", info);
            return data;
        });
    }

    /** The server's static configuration: the sell categories and the frozen reasons. */
    private static void seedStatic(Store store) {
        String[][] cats = {{"1", "手机数码", "手机", "平板", "相机"}, {"2", "家用电器", "厨房电器", "生活电器"},
                {"3", "图书音像", "图书", "音乐"}, {"4", "服饰鞋包", "女装", "男装", "箱包"}};
        for (String[] cat : cats) {
            JsonObject row = new JsonObject();
            row.addProperty("code", cat[0]);
            row.addProperty("name", cat[1]);
            row.addProperty("icon", "");
            row.addProperty("is_hide", false);
            JsonArray child = new JsonArray();
            JsonArray tag = new JsonArray();
            for (int i = 2; i < cat.length; i++) {
                JsonObject sub = new JsonObject();
                sub.addProperty("code", cat[0] + "0" + (i - 1));
                sub.addProperty("name", cat[i]);
                child.add(sub);
                tag.add(cat[i]);
            }
            row.add("child", child);
            row.add("tag", tag);
            store.put("categories", cat[0], row);
        }
        String[] reasons = {"物品信息涉嫌违规", "物品被多次举报"};
        for (int i = 0; i < reasons.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(i + 1));
            r.addProperty("detail", reasons[i]);
            store.put("frozen_reasons", r.get("id").getAsString(), r);
        }
    }

    /**
     * Sets recycle_classify and recycle_brand of posted goods: of the trade-in categories whose name
     * holds the name of the goods' category, the first with a brand named in the title (and that
     * brand), else the first (brand 0); 0 where none matches.
     */
    static void recycle(Store store, JsonObject goods) {
        String name = null, title = String.valueOf(Rows.str(goods, "title"));
        for (JsonObject cat : store.all("categories")) {
            for (JsonElement sub : cat.getAsJsonArray("child")) {
                if (Rows.num(sub.getAsJsonObject(), "code") == Rows.num(goods, "classify")) {
                    name = Rows.str(sub.getAsJsonObject(), "name");
                }
            }
        }
        int classify = 0, brand = 0;
        for (JsonObject cat : store.all(RecycleEndpoints.CATEGORIES)) {
            int id = Rows.num(cat, "id");
            if (name != null && Rows.str(cat, "name").contains(name)) {
                for (JsonObject b : store.where(RecycleEndpoints.BRANDS, r -> Rows.num(r, "categoryId") == id)) {
                    if (brand == 0 && title.contains(Rows.str(b, "name"))) {
                        classify = id;
                        brand = Rows.num(b, "id");
                    }
                }
                if (classify == 0) {
                    classify = id;
                }
            }
        }
        goods.addProperty("recycle_classify", classify);
        goods.addProperty("recycle_brand", brand);
    }

    /** The goods, which must belong to the caller (else ret -8). */
    static JsonObject own(Call c, String gid) {
        String xid = c.requireUser();
        JsonObject goods = Rows.need(c.store, "goods", gid);
        if (goods.has("deleted")) {
            throw new ApiError(-204, "goods deleted");
        }
        if (!xid.equals(Rows.str(goods.getAsJsonObject("creator"), "xid"))) {
            throw new ApiError(-8, "not the owner");
        }
        return goods;
    }

    static List<JsonObject> bookmarks(Store store, String xid, String gid) {
        return store.where("bookmarks", r -> (xid == null || xid.equals(Rows.str(r, "xid")))
                && (gid == null || gid.equals(Rows.str(r, "gid"))));
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> Integer.compare(Rows.num(b, "create_time"), Rows.num(a, "create_time")));
        return rows;
    }

    /** Goods others can buy (status up to 1010), newest first. */
    static List<JsonObject> onSale(Store store) {
        return newestFirst(store.where("goods", g -> !g.has("deleted") && Rows.num(g, "status") <= 1010));
    }

    /**
     * Keyword k (title, description or tag), category c (the code or one below it), area a (the
     * location code or one below it), price p "low,high" and tags t (comma-separated, all in tag).
     */
    private static List<JsonObject> filter(Call c, List<JsonObject> goods) {
        String k = c.query("k", null), cat = c.query("c", null), area = c.query("a", null);
        String[] price = c.query("p", "0,99999999").split(","), tags = c.query("t", "").split(",");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : goods) {
            String text = Rows.str(g, "title") + " " + Rows.str(g, "desc") + " " + Rows.str(g, "tag");
            JsonObject loc = g.has("location") && g.get("location").isJsonObject() ? g.getAsJsonObject("location") : new JsonObject();
            boolean tagged = true;
            for (String t : tags) {
                tagged &= String.valueOf(Rows.str(g, "tag")).contains(t);
            }
            if ((k == null || text.contains(k)) && (cat == null || String.valueOf(Rows.num(g, "classify")).startsWith(cat))
                    && (area == null || String.valueOf(Rows.str(loc, "code")).startsWith(area)) && tagged
                    && Rows.num(g, "price") >= Integer.parseInt(price[0]) && Rows.num(g, "price") <= Integer.parseInt(price[1])) {
                hits.add(g);
            }
        }
        return hits;
    }

    private static double distance(JsonObject g, double x, double y) {
        JsonObject loc = g.has("location") && g.get("location").isJsonObject() ? g.getAsJsonObject("location") : null;
        if (loc == null) {
            return Double.MAX_VALUE;
        }
        double dx = loc.has("x") ? loc.get("x").getAsDouble() - x : Double.MAX_VALUE, dy = loc.has("y") ? loc.get("y").getAsDouble() - y : 0;
        return dx * dx + dy * dy;
    }

    static String first(JsonObject g) {
        JsonArray image = g.has("image") && g.get("image").isJsonArray() ? g.getAsJsonArray("image") : null;
        return image == null || image.size() == 0 ? "" : image.get(0).getAsString();
    }

    static JsonObject newest(Store store, JsonObject g) {
        JsonObject item = copy(g, "create_time", "image", "desc", "gid", "tag", "price", "origin_price", "title", "stag",
                "location", "visit_num", "creator");
        item.addProperty("comment_num", store.where("comments", r -> Rows.str(g, "gid").equals(Rows.str(r, "gid"))).size());
        return item;
    }

    static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f));
            }
        }
        return to;
    }

    private static void addBanner(Store store, String page, JsonArray sections) {
        List<JsonObject> banners = store.where("banners", r -> page.equals(Rows.str(r, "page")));
        if (!banners.isEmpty()) {
            JsonObject banner = new JsonObject();
            banner.addProperty("type", "banner");
            banner.add("list", Rows.array(banners));
            sections.add(banner);
        }
    }

    private static Object report(Call c, String field) {
        JsonObject row = c.jsonObject();
        if (Rows.str(row, field) == null) {
            throw new ApiError(-3, field + " missing");
        }
        row.addProperty("reporter", c.user());
        row.addProperty("create_time", Rows.now());
        c.store.insert("reports", "id", row);
        return null;
    }
}

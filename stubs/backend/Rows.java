package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers over store rows for the backend stand-in's endpoint groups.
 */
public final class Rows {

    private Rows() {
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int num(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : (int) e.getAsDouble();
    }

    /** Rows page..page+per (page counts from 0 when first is 0, else from 1). */
    public static <T> List<T> page(List<T> rows, int page, int per, int first) {
        int from = Math.max(0, (page - first) * per);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + per)));
    }

    public static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement r : rows) {
            a.add(r);
        }
        return a;
    }

    public static List<JsonObject> list(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The user as the app's user models read it: xid, name, avatar, gender. */
    public static JsonObject person(Store store, String xid) {
        JsonObject user = store.get("users", xid);
        JsonObject p = new JsonObject();
        p.addProperty("xid", xid);
        p.addProperty("name", str(user, "name"));
        p.addProperty("avatar", str(user, "avatar"));
        p.addProperty("gender", num(user, "gender"));
        return p;
    }

    /** A row that must exist; otherwise the reply is ret -6 (data does not exist). */
    public static JsonObject need(Store store, String table, String id) {
        JsonObject row = store.get(table, id);
        if (row == null) {
            throw new ApiError(-6, "no such " + table + " " + id);
        }
        return row;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * In-memory data of the backend stand-in: named tables of JSON rows keyed by id, in insertion
 * order, and one id counter shared by all tables. Rows handed out are the stored objects.
 */
public class Store {

    private final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
    private long nextId = 10000;

    private LinkedHashMap<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    public synchronized JsonObject put(String table, String id, JsonObject row) {
        table(table).put(id, row);
        return row;
    }

    /** Stores row under a new id, written into the row as idField, and returns that id. */
    public synchronized String insert(String table, String idField, JsonObject row) {
        String id = newId();
        row.addProperty(idField, id);
        table(table).put(id, row);
        return id;
    }

    public synchronized JsonObject remove(String table, String id) {
        return table(table).remove(id);
    }

    /** Rows of the table, oldest first. */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(table(table).values());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table(table).values()) {
            if (filter.test(row)) {
                result.add(row);
            }
        }
        return result;
    }
}

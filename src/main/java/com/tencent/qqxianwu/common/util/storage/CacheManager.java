/*
 * Each key's file holds the expiry time in epoch milliseconds as a long, followed by the
 * serialized value; get reads that long first and deletes the file once it has passed, so expired
 * entries are dropped on read. Managers are kept per absolute directory path, and put, get and
 * remove synchronize on the manager, so calls through one manager run one at a time.
 */
package com.tencent.qqxianwu.common.util.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps Serializable values as files in the app's cache directory, one file per key, so they
 * outlive the process. A value put with a lifetime in seconds reads as null once it has run out;
 * without one it never does. get, getInstance and getStorage all give the app's one instance.
 */
public class CacheManager {

    /**
     * Keyed by the absolute path of the cache subdirectory; only read and written inside the
     * static synchronized get.
     */
    private static final Map<String, CacheManager> instances = new HashMap<>();

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager get(Context context) {
        File dir = new File(context.getCacheDir(), "CacheManager");
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    public static CacheManager getInstance(Context context) {
        return get(context);
    }

    public static CacheManager getStorage(Context context) {
        return get(context);
    }

    public void put(String key, Object value) {
        put(key, value, -1);
    }

    public synchronized void put(String key, Object value, int saveTimeSec) {
        File file = file(key);
        // A negative lifetime means no expiry. Otherwise, at 1,000,000 ms with 60 s, expiry is
        // 1,060,000; the 1000L widens to long before multiplying, so large second counts do not
        // overflow int.
        long expiry = saveTimeSec < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTimeSec * 1000L;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (IOException e) {
            // A failed write, such as writeObject throwing on a non-Serializable value, removes
            // the file, so get then returns null instead of a partial entry.
            file.delete();
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putString(String key, String value, int saveTimeSec) {
        put(key, value, saveTimeSec);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // An expiry equal to the current millisecond still reads as live.
            if (in.readLong() < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public Object getObject(String key) {
        return get(key);
    }

    public Object getAsObject(String key) {
        return get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, e.g. "a" gives "97", so keys with the
        // same hash code share one file.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}

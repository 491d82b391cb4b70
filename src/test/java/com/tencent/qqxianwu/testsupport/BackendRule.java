package com.tencent.qqxianwu.testsupport;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.LoginConstants;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend stand-in for each test and makes it the JVM's HTTP proxy, so the app's
 * requests to its test host reach it. Use as {@code @Rule public BackendRule server = new BackendRule();}
 * in a Robolectric test; {@link #backend} gives the store, {@link #login} a logged-in user,
 * {@link #await} runs the main looper until the app's asynchronous callbacks have happened.
 */
public class BackendRule extends ExternalResource {

    public Backend backend;
    private String oldHost;
    private String oldPort;

    @Override
    protected void before() throws Throwable {
        backend = new Backend().start(0);
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @Override
    protected void after() {
        backend.stop();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * Adds a user to the backend and logs the app in as that user the way a login leaves it: the
     * user cached as kUserInfo, the session cookie as kCookieInfo, the login flag set.
     */
    public String login(String name) {
        JsonObject user = new JsonObject();
        String xid = backend.store.insert("users", "xid", user);
        user.addProperty("name", name);
        user.addProperty("avatar", "");
        user.addProperty("phone", "");
        user.addProperty("city", "");
        user.addProperty("gender", 0);
        Context context = RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.get(context);
        cache.put("kUserInfo", Backend.GSON.fromJson(user, LoginUserInfo.class));
        cache.put("kCookieInfo", backend.newSession(xid));
        String prefs = context.getString(context.getResources().getIdentifier("plist", "string", context.getPackageName()));
        context.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putBoolean(LoginConstants.loginState, true).commit();
        return xid;
    }

    /** Runs the main looper until condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the backend reply");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

/*
 * Robolectric tests of LoginManager.isLoggedIn, which needs both parts of a stored login: the user
 * in CacheManager under kUserInfo and the login-state flag in PreferenceStore. storeLogin writes
 * both from a sample server reply. The tests check that both parts together count as logged in,
 * that UserLogoutHelper.logout undoes it, and that either part alone counts as logged out.
 */
package com.tencent.qqxianwu.function.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.qqxianwu.business.profile.setting.UserLogoutHelper;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.manager.data.login.LoginRsp;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    private Context context;

    @Before
    public void setUp() {
        // The application context, used by both the cache and the preference store.
        context = RuntimeEnvironment.getApplication();
    }

    /** Stores a login the way the login screen does: the user under kUserInfo, then the flag. */
    private void storeLogin(String reply) {
        // Only the data part of the parsed reply is cached.
        LoginRsp rsp = new Gson().fromJson(reply, LoginRsp.class);
        CacheManager.getInstance(context).put("kUserInfo", rsp.getData());
        new PreferenceStore(context).putBoolean2(LoginConstants.loginState, true);
    }

    @Test
    public void loggedInAfterAStoredLoginAndOutAfterLogout() {
        LoginManager loginManager = new LoginManager();
        assertFalse(loginManager.isLoggedIn(context));

        storeLogin("{\"ret\":0,\"data\":{\"xid\":\"u1\",\"name\":\"小明\",\"avatar\":\"http://a/1.png\","
                + "\"phone\":\"13812345678\",\"city\":\"深圳\",\"gender\":1}}");

        assertTrue(loginManager.isLoggedIn(context));

        // Logout also removes the cached user, checked below with getObject.
        UserLogoutHelper.logout(context);
        assertFalse(loginManager.isLoggedIn(context));
        assertNull(CacheManager.getInstance(context).getObject("kUserInfo"));
    }

    @Test
    public void eitherPartAloneCountsAsLoggedOut() {
        LoginManager loginManager = new LoginManager();
        // Flag set but no cached user: still logged out.
        new PreferenceStore(context).putBoolean2(LoginConstants.loginState, true);
        assertFalse(loginManager.isLoggedIn(context));

        new PreferenceStore(context).putBoolean2(LoginConstants.loginState, false);
        // Cached user present but flag false: also logged out, even for an empty LoginUserInfo.
        CacheManager.getInstance(context).put("kUserInfo", new LoginUserInfo());
        assertFalse(loginManager.isLoggedIn(context));
    }
}

/*
 * Signs the user out: it stores a false login state in preferences, logs out of the TIM SDK,
 * unpauses ImManager and resets the unread dot to its default.
 */
package com.tencent.qqxianwu.business.profile.setting;

import android.content.Context;

import com.tencent.TIMManager;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.im.session.UnreadDotManager;
import com.tencent.qqxianwu.function.manager.LoginConstants;
import com.tencent.qqxianwu.function.manager.PreferenceStore;

public class UserLogoutHelper {
    public static void logout(Context context) {
        PreferenceStore prefStore = new PreferenceStore(context);
        prefStore.putBoolean2(LoginConstants.loginState, false);
        TIMManager.getInstance().logout();
        ImManager.getInstance().setPaused(false);
        UnreadDotManager.getInstance().showDefaultDot();
        // Only the three listed cache keys are removed, so any other CacheManager entries survive
        // logout.
        CacheManager cacheManager = CacheManager.getInstance(context);
        cacheManager.remove("kUserInfo");
        cacheManager.remove("kFavListInfo");
        cacheManager.remove("kCookieInfo");
    }
}

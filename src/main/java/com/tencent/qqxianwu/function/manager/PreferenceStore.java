/*
 * Wraps one private SharedPreferences file, whose name comes from the R.string.plist resource, and
 * offers boolean put and get by key.
 */
package com.tencent.qqxianwu.function.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqxianwu.R;

public class PreferenceStore {

    private Context context;

    /**
     * 保存SharedPreferences的方式存储了app的配置信息， 简单易用
     * @param context
     */
    public PreferenceStore(Context context) {
        this.context = context;
    }

    /**
     * 将变量保存到SharedPreferences中
     */
    public void putBoolean2(String key, boolean value) {
        // apply() commits to memory at once, so getBoolean2 sees the value immediately, while the
        // disk write happens asynchronously.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * 从SharedPreferences中获得变量
     */
    public boolean getBoolean2(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * 获得SharedPreferences
     * @return SharedPreferences
     */
    private SharedPreferences getPreferences() {
        // The preferences file is looked up on every call, so the stored context must stay usable
        // for as long as the store is used.
        return context.getSharedPreferences(context.getResources().getString(R.string.plist), Context.MODE_PRIVATE);
    }
}

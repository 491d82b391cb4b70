/*
 * Writes the chat account's id and name into a private preferences file named "im_chat".
 */
package com.tencent.qqxianwu.function.im.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqxianwu.MainApplication;

/**
 * Keeps the chat account's id and name in the app's preferences.
 */
public class ChatDataStore {

    private final SharedPreferences prefs;

    public ChatDataStore(MainApplication application) {
        // MODE_PRIVATE limits the file to this app.
        prefs = application.getSharedPreferences("im_chat", Context.MODE_PRIVATE);
    }

    public void saveUserId(String userId) {
        // apply writes in the background; a read right after still sees the new value from memory.
        prefs.edit().putString("user_id", userId).apply();
    }

    public void saveUserName(String userName) {
        prefs.edit().putString("user_name", userName).apply();
    }
}

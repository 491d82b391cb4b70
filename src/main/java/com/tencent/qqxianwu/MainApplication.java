/*
 * Stores the Application object in a static field in onCreate, then starts the data store, the
 * foreground monitor, the feedback setup and the chat manager in that order. The static getters
 * read that field, so they return the object only after onCreate has run.
 */
package com.tencent.qqxianwu;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.tencent.qqxianwu.common.util.storage2.SimpleDataStore;
import com.tencent.qqxianwu.function.feedback.FeedbackInitializer;
import com.tencent.qqxianwu.function.im.manager.ImManager;
import com.tencent.qqxianwu.function.im.utils.AppForegroundMonitor;

/**
 * The application: sets up the shared stores, the crash reporter and the chat manager once per process.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created in onCreate on the main thread, so runnables posted through getHandler run on
        // the main thread.
        handler = new Handler();
        SimpleDataStore.init(this);
        AppForegroundMonitor.register(this);
        new FeedbackInitializer(this).init();
        new ImManager(this);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication a() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public Handler getHandler() {
        return handler;
    }
}

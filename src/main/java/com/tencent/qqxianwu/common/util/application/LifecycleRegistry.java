package com.tencent.qqxianwu.common.util.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app as a whole comes to the foreground or goes to the background.
 * Registering an activity hooks the application's activity callbacks.
 */
public class LifecycleRegistry {

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<AppForegroundListener> listeners = new ArrayList<>();
    private static Application.ActivityLifecycleCallbacks callbacks;
    private static int startedCount;

    public static void register(Activity activity) {
        activities.add(activity);
        if (callbacks == null) {
            callbacks = new Callbacks();
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    public static void registerListener(AppForegroundListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(AppForegroundListener listener) {
        listeners.remove(listener);
    }

    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0) {
                for (AppForegroundListener listener : new ArrayList<>(listeners)) {
                    listener.onAppForeground(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0 && --startedCount == 0) {
                for (AppForegroundListener listener : new ArrayList<>(listeners)) {
                    listener.onAppBackground(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

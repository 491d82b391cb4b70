/*
 * Keeps a static reference to the application object, set in the constructor and in onCreate, and
 * returns its cache directory's absolute path.
 */
package com.tencent.xb_camera;

import android.app.Application;
import android.util.DisplayMetrics;

public class App extends Application{
    protected static App instance = null;
    private DisplayMetrics metrics = null;

    public App(){
        instance = this;
    };

    public static App getInstance() {
        // With no recorded instance, a new App is built and its onCreate is called directly.
        if (instance == null || !(instance instanceof App)){
            instance = new App();
            instance.onCreate();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }
}

/*
 * Tracks whether an activity of the app was resumed recently, by listening to activity lifecycle
 * callbacks that are registered once on the Application. onActivityResumed sets recentlyResumed
 * and passes any pendingCheck to handler.b. onActivityPaused sets paused, passes the old
 * pendingCheck to handler.b, then hands a new Runnable with delayMillis to handler.a. That
 * Runnable clears recentlyResumed only if paused is still true when it runs, and
 * hasRecentlyResumed reads the flag.
 */
package com.tencent.qqxianwu.function.im.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
	private static String TAG = AppForegroundMonitor.class.getSimpleName();
	/**
	 * Stays null until register is called, so getInstance returns null before that.
	 */
	private static AppForegroundMonitor instance;
	private final int delayMillis = 500;
	private com.a.a.a.a handler;
	private Runnable pendingCheck;
	
	boolean recentlyResumed = false;
	boolean paused = true;
	private AppForegroundMonitor() {
		handler = new com.a.a.a.a();
	}

	public static void register(Application application) {
		// A second register call, even with another Application, is ignored.
		if (instance == null) {
			instance = new AppForegroundMonitor();
			application.registerActivityLifecycleCallbacks(instance);
		}
	}

	public static AppForegroundMonitor getInstance() {
		return instance;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
		paused = true;
		if (pendingCheck != null) {
			handler.b(pendingCheck);
		}

		// Clear the resumed flag if no activity resumes within the delay
		handler.a(pendingCheck = new Runnable() {
			@Override
			public void run() {
				if (recentlyResumed) {
					// If an activity resumed after this pause, paused is false here and
					// recentlyResumed stays true.
					if (paused) {
						recentlyResumed = false;
					}
				}
			}
		}, delayMillis);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		paused = false;
		recentlyResumed = true;
		if (pendingCheck != null) {
			handler.b(pendingCheck);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	public boolean hasRecentlyResumed() {
		return recentlyResumed;
	}
}

/*
 * Keeps a process-wide registry of live publish-flow activities so the whole flow can be closed at
 * once. Activities add themselves with register and leave with unregister, both keyed by the
 * activity's toString value. Entries are held through SoftReference, so an activity the garbage
 * collector has cleared is skipped later. finishAll finishes every still-reachable entry and then
 * empties the map; before finishing the PublishActivity screen it marks it RESULT_OK when the
 * shared publishSucceeded flag is set.
 */
package com.tencent.qqxianwu.business.publish.base;

import android.app.Activity;

import com.tencent.qqxianwu.business.publish.PublishActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PublishActivityTracker {

    private static PublishActivityTracker instance = null;

    private final HashMap<String, SoftReference<Activity>> activities = new HashMap<String, SoftReference<Activity>>();
    private boolean publishSucceeded;

    /**
     * Lazily creates the single instance; synchronized so that two concurrent first calls cannot
     * create two instances.
     */
    public static synchronized PublishActivityTracker getInstance() {
        if (instance == null) {
            instance = new PublishActivityTracker();
        }
        return instance;
    }

    public void setPublishSucceeded(boolean succeeded){
        this.publishSucceeded = succeeded;
    }

    public void register(Activity activity) {

        if (activity != null && activity instanceof Activity) {
            SoftReference<Activity> result = activities.get(activity
                    .toString());
            // A key that is already present is left unchanged, so registering the same activity
            // twice keeps one entry.
            if (null == result) {
                activities.put(activity.toString(),
                        new SoftReference<Activity>(activity));
            }
        }
    }

    public void unregister(Activity activity) {

        if (activity != null && activity instanceof Activity) {
            SoftReference<Activity> result = activities.get(activity
                    .toString());
            if (null != result) {
                activities.remove(activity.toString());
            }
        }
    }

    public void finishAll() {
        for (Map.Entry<String, SoftReference<Activity>> entry : activities
                .entrySet()) {
            Activity activity = entry.getValue().get();
            if (null != activity) {
                if(this.publishSucceeded && activity.getClass() == PublishActivity.class){
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
            }
        }
        activities.clear();
    }

}

/*
 * Records when each Activity is attached, can report its first window layout to LaunchManager, and
 * on detach logs how long the Activity lived. attach and detach are meant to be paired for each
 * Activity. The map's weak keys let an Activity that is never detached still be collected.
 */
package com.seltarel.light2345.baseservice.trace;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.efs.sdk.launch.LaunchManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Page tracing with the APM launch trace: reports when the page's window is first laid out and
 * logs how long the page lived.
 */
public class PageTraceHelper {
    private static final String TAG = "PageTrace";
    private static final Map<Activity, Long> attached = new WeakHashMap<>();

    public static void attach(final Activity activity, boolean pageTraceEnabled) {
        attached.put(activity, SystemClock.elapsedRealtime());
        if (pageTraceEnabled) {
            // Posted to the decor view, so it runs once the window has been attached and laid out.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // A page detached before this runs is no longer in the map, so no trace is
                    // reported for it.
                    if (attached.containsKey(activity)) {
                        LaunchManager.onTracePage(activity, LaunchManager.PAGE_ON_WINDOW, false);
                    }
                }
            });
        }
    }

    public static void detach(Activity activity) {
        Long start = attached.remove(activity);
        if (start != null) {
            // Elapsed realtime keeps counting through deep sleep and wall-clock changes; attached
            // at 1000 and detached at 4500 logs "lived 3500 ms".
            Log.i(TAG, activity.getClass().getName() + " lived " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}

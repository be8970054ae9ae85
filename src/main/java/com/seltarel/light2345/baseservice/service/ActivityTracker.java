/*
 * Keeps the fully qualified class name of the last activity passed to track in a static field,
 * replacing the previous one, and logs it at info level.
 */
package com.seltarel.light2345.baseservice.service;

import android.app.Activity;
import android.util.Log;

/**
 * Records which screen was opened last.
 */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker";
    private static String lastPage;

    public static void track(Activity activity) {
        lastPage = activity.getClass().getName();
        Log.i(TAG, "page opened: " + lastPage);
    }
}

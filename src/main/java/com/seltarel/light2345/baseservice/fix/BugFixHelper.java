/*
 * Applies one start-up step: a WebView data-directory suffix for processes other than the main
 * one.
 */
package com.seltarel.light2345.baseservice.fix;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

/**
 * Work-arounds for platform faults, applied first at start.
 */
public class BugFixHelper {

    public static void init(Application application) {
        // From Android P a WebView data directory may not be shared by two processes: a process
        // other than the main one takes its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, so it sits inside the P check.
            String processName = Application.getProcessName();
            if (processName != null && !processName.equals(application.getPackageName())) {
                // Must come before this process creates any WebView.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}

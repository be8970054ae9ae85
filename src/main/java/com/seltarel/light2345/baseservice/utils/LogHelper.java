/*
 * Replaces Logger's adapters with a single Android adapter whose isLoggable ignores priority and
 * tag.
 */
package com.seltarel.light2345.baseservice.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.common.AppGlobals;

/**
 * Sets Logger up so the app logs only while AppGlobals.isLogEnabled (read at each log).
 */
public class LogHelper {

    public static void init() {
        // Cleared first, so a second init leaves one adapter instead of printing every line twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return AppGlobals.isLogEnabled;
            }
        });
    }
}

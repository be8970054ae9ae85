/*
 * Writes debug-level messages, and results with a fixed prefix, under one log tag.
 */
package com.galdetix.libwebviewparam.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "JsCommonBridge";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logResult(String result) {
        Log.d(TAG, "返回结果:" + result);
    }
}

/*
 * Pixel helpers for the status bar height and px-to-dp conversion.
 */
package com.galdetix.libwebviewparam.util;

import android.app.Activity;
import android.content.Context;

public class ScreenUtils {

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int px2dp(Context context, int px) {
        // Adding 0.5 before truncating rounds to nearest: 100 px at density 3 gives 33.3 + 0.5, so
        // 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Starts another app's launcher screen in a new task. It does nothing when that package has no
 * launch intent, for example when it is not installed.
 */
package com.galdetix.libwebviewparam.util;

import android.content.Context;
import android.content.Intent;

public class LaunchUtils {

    /**
     * 打开指定包名App的启动页
     */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

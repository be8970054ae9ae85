/*
 * Static helpers over PackageManager and Settings: version and label lookups for this app, an
 * install check for any package, the channel meta-data value, and notification checks and
 * settings. Lookups that can miss a package return "", 0 or false instead of throwing, through the
 * shared getPackageInfo.
 */
package com.galdetix.libwebviewparam.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class AppUtils {
    /**
     * 渠道号所在的manifest meta-data
     */
    public static final String CHANNEL_META_KEY = "UMENG_CHANNEL_VALUE";

    public static boolean isAppInstalled(String packageName, Context context) {
        // True exactly when package info can be read for the name.
        return getPackageInfo(context, packageName) != null;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info != null ? info.versionCode : 0;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is read untyped and turned into text, so a channel stored as a number
            // still comes back as its digits. Missing meta-data or a missing key gives "".
            Object channel = info.metaData != null ? info.metaData.get(CHANNEL_META_KEY) : null;
            return channel != null ? String.valueOf(channel) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        // The per-app notification page and its package extra exist from Android O. Earlier
        // versions get the app details page, addressed by a package: uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // Needed because the context may not be an activity, and such a context cannot start an
        // activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * NameNotFoundException becomes null, which the callers above turn into their empty values.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Checks installed packages through PackageManager; getPackageInfo turns the NameNotFoundException
 * for a missing package into null.
 */
package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    // Installed with a version code of at least minCode.
    public static boolean isInstalledWithMinCode(Context context, String packageName, int minCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        // A package that is not installed gives false; with minCode 100, version code 99 gives
        // false and 100 gives true.
        return info != null && info.versionCode >= minCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 request only the basic package info, which is enough for the version code.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

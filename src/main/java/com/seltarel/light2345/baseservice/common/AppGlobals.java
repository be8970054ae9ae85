/*
 * Runtime settings shared across the process as public static fields, with no synchronization.
 * Each one keeps the default shown here until other code assigns it.
 */
package com.seltarel.light2345.baseservice.common;

/**
 * 运行时全局变量
 */
public class AppGlobals {

    /**
     * Booleans without an initializer start false, and strings without one (deviceId,
     * registerChannel) start null rather than empty.
     */
    public static boolean isLogEnabled;
    public static boolean isInstallFromMarket;
    public static boolean isAgreed;

    public static String packageName = "com.lelemanor.light";
    public static String versionName = "0";
    public static int versionCode = 0;
    public static String buildType = "debug";

    public static String buildTime = "";
    public static String appName = "";
    public static boolean isLoginGuideShown = false;
    public static boolean isTestEnv;
    public static String deviceId;
    public static boolean isDarkMode;
    public static boolean isMainProcess;
    public static String extraParams = "";
    public static boolean isColdStart = false;
    public static boolean isPrivacyAccepted = false;
    public static boolean isPushEnabled;
    public static String registerChannel;


}

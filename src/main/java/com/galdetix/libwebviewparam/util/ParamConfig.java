/*
 * Holds the application context for the library's static helpers and builds version info from
 * AppUtils.
 */
package com.galdetix.libwebviewparam.util;

import android.content.Context;

/**
 * 库的全局配置，应用启动时调用 init
 */
public class ParamConfig {
    private static Context context;

    public static void init(Context appContext) {
        // The application context is kept rather than the caller's own context, so the static
        // field does not hold on to any one screen.
        context = appContext.getApplicationContext();
    }

    /**
     * Null until init runs.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 未使用热修复，热更新版本即安装包版本
     */
    public static HotUpdateInfo getHotUpdateInfo(Context context) {
        // Gives an empty name and code 0 when the package info cannot be read.
        return new HotUpdateInfo(AppUtils.getVersionName(context), AppUtils.getVersionCode(context));
    }

    public static class HotUpdateInfo {
        private final String versionName;
        private final int versionCode;

        HotUpdateInfo(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}

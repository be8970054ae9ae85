/*
 * Device identity and clipboard helpers: the system ANDROID_ID, an install-scoped random id kept
 * in private preferences, and plain-text clipboard copy.
 */
package com.galdetix.libwebviewparam.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {
    private static final String PREFS = "libwebviewparam";
    private static final String DEVICE_ID_KEY = "device_id";

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 本机标识：首次取时生成并保存
     */
    public static String getDeviceId() {
        // Uses the context stored by ParamConfig.init, so init must run first.
        SharedPreferences prefs = ParamConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(DEVICE_ID_KEY, null);
        if (deviceId == null) {
            // A random UUID, so it differs per install and lasts until the app's data is cleared.
            // apply writes it in the background.
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID_KEY, deviceId).apply();
        }
        return deviceId;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

/*
 * Wraps one private preferences file, "light_cache", which init opens; every getter and putter
 * uses it, so init must run before any other call. Each put applies a one-key edit: later reads
 * see the new value at once, while the disk write happens in the background.
 */
package com.seltarel.light2345.baseservice.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences; keys are PrefKeys.
 */
public class CacheHelper {

    private static final String NAME = "light_cache";

    private static SharedPreferences preferences;

    public static void init(Application application) {
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        // The default is returned when the key was never stored.
        return preferences.getString(key, def);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

/*
 * Shows short or long toasts, from text or a string resource, on the Application held by
 * AppContextProvider, so callers need no Context but init must have run.
 */
package com.seltarel.light2345.baseservice.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(AppContextProvider.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(AppContextProvider.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(AppContextProvider.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(AppContextProvider.getContext(), resId, Toast.LENGTH_LONG).show();
    }
}

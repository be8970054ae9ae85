/*
 * Reads whether the user has signed in from the stored flag, and opens the phone-binding screen
 * through the router.
 */
package com.seltarel.light2345.baseservice.service;

import android.app.Activity;

import com.seltarel.light2345.baseservice.arouter.RouterPaths;
import com.seltarel.light2345.baseservice.common.PrefKeys;
import com.seltarel.light2345.baseservice.utils.CacheHelper;

public class ServiceLoginGate {

    // The flag the sign-in flow stores once the user has signed in.
    public static boolean isLoggedIn() {
        // Until a sign-in stores the flag this reads false, so callers treat the user as signed
        // out.
        return CacheHelper.getBoolean(PrefKeys.hasLoginSuccess, false);
    }

    public static void bindPhone(Activity activity) {
        ServiceNavigator.route(RouterPaths.BIND_PHONE_URI).navigation(activity);
    }
}

/*
 * Sets AppGlobals.isTestEnv from the stored flag, which defaults to false when none is stored.
 */
package com.seltarel.light2345.baseservice.sdk;

import android.app.Application;

import com.seltarel.light2345.baseservice.common.AppGlobals;
import com.seltarel.light2345.baseservice.common.PrefKeys;
import com.seltarel.light2345.baseservice.utils.CacheHelper;
import com.seltarel.light2345.shell.BuildConfig;

/**
 * Test/production server switch: only a build with ENABLE_TEST_ENV, in the main process, takes
 * the environment stored under PrefKeys.envStatus.
 */
public class EnvSwitchSdkHelper {

    public static void init(Application application, boolean isMainProcess) {
        if (BuildConfig.ENABLE_TEST_ENV && isMainProcess) {
            // In any other build or process, isTestEnv is not touched and keeps its prior value.
            AppGlobals.isTestEnv = CacheHelper.getBoolean(PrefKeys.envStatus, false);
        }
    }
}
